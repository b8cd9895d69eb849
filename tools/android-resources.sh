#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs were copied to target/aars: Maven puts no AAR on
# the class path, so this unzips each one's classes into target/classes (the androidx.test ones,
# which Robolectric brings, into target/test-classes), then runs Debian's aapt over the app's res
# and the libraries' res to make R (for the app and for each library package whose R the library
# classes read) and target/rootchecker.ap_, the resource package Robolectric loads.
# The res of com.android.support and android.arch stay out of the merge (aapt rejects their
# duplicate attrs); their R classes still come from the merged table.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-x
mkdir -p $t/aar-x $t/classes $t/test-classes $t/generated-sources/r $t/tmp
res=()
for aar in $t/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar-x/$name
    unzip -qo "$aar" -d "$dir"
    case $name in androidx.test*) out=$t/test-classes ;; *) out=$t/classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
    done
    case $name in
        androidx.test*|com.android.support.*|android.arch.*) ;;
        *) if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi ;;
    esac
done
packages=$(grep -rhoaE '(androidx|com|me|android)/[A-Za-z0-9_/]*/R\$' $t/classes | sed 's#/R\$$##' \
    | grep -v '^com/rodolphestore/' | sort -u | tr / . | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$framework" -J $t/generated-sources/r -F $t/rootchecker.ap_ --extra-packages "$packages"
