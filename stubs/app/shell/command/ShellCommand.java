// Stand-in in stubs/ for the root-shell library the app was written against.
// A command for a persistent shell: an id, the lines to run, and callbacks
// for each output line, for completion (with the exit code) and for failure.
package app.shell.command;

import app.shell.ShellHelper;

public class ShellCommand {

    private final int id;
    private final boolean handlerEnabled; // accepted and kept; changes nothing here
    private final String[] lines;

    public ShellCommand(int id, String... lines) {
        this(id, false, lines);
    }

    public ShellCommand(int id, boolean handlerEnabled, String... lines) {
        this.id = id;
        this.handlerEnabled = handlerEnabled;
        this.lines = lines == null ? new String[0] : lines.clone();
    }

    public int getId() {
        return id;
    }

    public String[] getLines() {
        return lines.clone();
    }

    /** Called for each line the command prints (stdout and stderr merged). */
    public void onOutput(int id, String line) {
        ShellHelper.log("[" + id + "] " + line);
    }

    /** Called once the command has finished, with the exit code of its last line. */
    public void onCompleted(int id, int exitCode) {
    }

    /** Called instead of onCompleted when the command could not run to its end. */
    public void onTerminated(int id, String reason) {
    }
}
