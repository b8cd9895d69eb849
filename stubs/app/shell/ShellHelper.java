// Stand-in in stubs/ for the root-shell library the app was written against.
// Opens and reuses one persistent sh and one su process, checks root access,
// and answers questions about su and PATH.
package app.shell;

import app.shell.command.ShellCommand;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class ShellHelper {

    public static boolean debugMode;
    public static boolean initialized;
    public static boolean rootGranted;

    private static final long ROOT_CHECK_SECONDS = 30;

    private static Shell rootShell;
    private static Shell userShell;

    private ShellHelper() {
    }

    /** Returns the open shell of this kind, or opens one (su when root). */
    public static synchronized Shell getShell(boolean root) throws IOException {
        Shell current = root ? rootShell : userShell;
        if (current != null && current.isRunning()) {
            return current;
        }
        Shell shell;
        try {
            shell = new Shell(root);
        } catch (IOException e) {
            if (root) {
                rootGranted = false;
            }
            throw new IOException("cannot start " + (root ? "su" : "sh") + ": " + e.getMessage(), e);
        }
        if (!root) {
            userShell = shell;
            return shell;
        }
        String problem = checkRoot(shell);
        if (problem != null) {
            rootGranted = false;
            shell.kill();
            throw new IOException(problem);
        }
        rootGranted = true;
        rootShell = shell;
        return shell;
    }

    /** Closes every open shell once the commands already queued have run. */
    public static synchronized void closeAllShells() throws IOException {
        if (rootShell != null) {
            rootShell.close();
            rootShell = null;
        }
        if (userShell != null) {
            userShell.close();
            userShell = null;
        }
    }

    public static boolean isRootAvailable() {
        for (String dir : getPaths()) {
            File su = new File(dir, "su");
            if (su.isFile() && su.canExecute()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRootGranted() {
        return rootGranted;
    }

    /** The directories of PATH, in order, without empty entries. */
    public static List<String> getPaths() {
        List<String> paths = new ArrayList<>();
        String path = System.getenv("PATH");
        if (path == null) {
            return paths;
        }
        for (String dir : path.split(File.pathSeparator)) {
            if (!dir.isEmpty()) {
                paths.add(dir);
            }
        }
        return paths;
    }

    public static void log(String msg) {
        if (debugMode) {
            System.out.println(msg);
        }
    }

    /** Asks the shell for `id`; returns null when it is uid 0, else the reason. */
    private static String checkRoot(Shell shell) {
        StringBuilder answer = new StringBuilder();
        String[] failure = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        shell.add(new ShellCommand(0, "id") {
            @Override
            public void onOutput(int id, String line) {
                super.onOutput(id, line);
                answer.append(line).append('\n');
            }

            @Override
            public void onCompleted(int id, int exitCode) {
                done.countDown();
            }

            @Override
            public void onTerminated(int id, String reason) {
                failure[0] = reason;
                done.countDown();
            }
        });
        try {
            if (!done.await(ROOT_CHECK_SECONDS, TimeUnit.SECONDS)) {
                return "su did not answer id within " + ROOT_CHECK_SECONDS + " s";
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "interrupted while checking root";
        }
        if (failure[0] != null) {
            return "su failed: " + failure[0];
        }
        if (!answer.toString().contains("uid=0")) {
            return "su did not give root: " + answer.toString().trim();
        }
        return null;
    }
}
