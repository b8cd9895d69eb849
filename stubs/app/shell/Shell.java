// Stand-in in stubs/ for the root-shell library the app was written against.
// One persistent shell process (sh or su) fed from a queue of ShellCommands,
// which a background thread runs in order, reporting output through callbacks.
package app.shell;

import app.shell.command.ShellCommand;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Shell {

    private static final ShellCommand CLOSE = new ShellCommand(-1);
    private static final long EXIT_WAIT_SECONDS = 2;

    private final String name;
    private final Process process;
    private final BufferedWriter input;
    private final BufferedReader output;
    private final LinkedBlockingQueue<ShellCommand> queue = new LinkedBlockingQueue<>();
    private boolean closing;
    private boolean dead;

    Shell(boolean root) throws IOException {
        name = root ? "su" : "sh";
        ProcessBuilder builder = new ProcessBuilder(name);
        builder.redirectErrorStream(true); // stderr arrives in order with stdout
        process = builder.start();
        input = new BufferedWriter(new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8));
        output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        Thread worker = new Thread(this::run, "shell-" + name);
        worker.start();
        ShellHelper.log("started " + name);
    }

    /** Queues the command; it runs after the commands queued before it. */
    public ShellCommand add(ShellCommand command) {
        String refusal = null;
        synchronized (this) {
            if (closing) {
                refusal = "shell is closing";
            } else if (dead) {
                refusal = "shell is not running";
            } else {
                queue.add(command);
            }
        }
        if (refusal != null) {
            terminate(command, refusal);
        }
        return command;
    }

    /** True while the shell accepts commands: alive and not closing. */
    public synchronized boolean isRunning() {
        return !closing && !dead && process.isAlive();
    }

    /** Lets the queued commands finish, then ends the shell. Does not wait. */
    synchronized void close() {
        if (closing) {
            return;
        }
        closing = true;
        queue.add(CLOSE);
        if (dead) {
            process.destroy();
        }
    }

    /** Ends the shell at once; a running command gets onTerminated. */
    void kill() {
        close();
        process.destroyForcibly();
    }

    private void run() {
        try {
            while (true) {
                ShellCommand command = queue.take();
                if (command == CLOSE || !execute(command)) {
                    break;
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            shutdown();
        }
    }

    /** Runs one command; returns false when the shell can no longer be used. */
    private boolean execute(ShellCommand command) {
        int id = command.getId();
        String marker = "__SHELL_END_" + UUID.randomUUID().toString().replace("-", "") + ":";
        // The brace group runs in this shell (cd, variables persist), its stdin
        // is /dev/null so a command cannot eat the lines that follow, and ':'
        // keeps it valid when the command has no lines.
        StringBuilder script = new StringBuilder("{\n:\n");
        for (String line : command.getLines()) {
            ShellHelper.log(name + " [" + id + "] $ " + line);
            script.append(line).append('\n');
        }
        script.append("} </dev/null 2>&1\n");
        script.append("echo ").append(marker).append("$?\n");
        try {
            input.write(script.toString());
            input.flush();
        } catch (IOException e) {
            terminate(command, "write to " + name + " failed: " + e.getMessage());
            return false;
        }
        try {
            String line;
            while ((line = output.readLine()) != null) {
                int at = line.indexOf(marker);
                if (at < 0) {
                    deliver(command, line);
                    continue;
                }
                if (at > 0) {
                    deliver(command, line.substring(0, at)); // output without a final newline
                }
                complete(command, parseExitCode(line.substring(at + marker.length())));
                return true;
            }
            terminate(command, name + " exited");
        } catch (IOException e) {
            terminate(command, "read from " + name + " failed: " + e.getMessage());
        }
        return false;
    }

    private void shutdown() {
        List<ShellCommand> left = new ArrayList<>();
        synchronized (this) {
            dead = true;
            queue.drainTo(left);
        }
        for (ShellCommand command : left) {
            if (command != CLOSE) {
                terminate(command, name + " is not running");
            }
        }
        try {
            input.write("exit\n");
            input.flush();
        } catch (IOException ignored) {
            // already gone
        }
        try {
            input.close();
        } catch (IOException ignored) {
            // already gone
        }
        try {
            if (!process.waitFor(EXIT_WAIT_SECONDS, TimeUnit.SECONDS)) {
                process.destroyForcibly();
            }
        } catch (InterruptedException e) {
            process.destroyForcibly();
            Thread.currentThread().interrupt();
        }
        try {
            output.close();
        } catch (IOException ignored) {
            // already gone
        }
        ShellHelper.log("closed " + name);
    }

    private static int parseExitCode(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static void deliver(ShellCommand command, String line) {
        try {
            command.onOutput(command.getId(), line);
        } catch (RuntimeException e) {
            ShellHelper.log("onOutput failed: " + e);
        }
    }

    private static void complete(ShellCommand command, int exitCode) {
        try {
            command.onCompleted(command.getId(), exitCode);
        } catch (RuntimeException e) {
            ShellHelper.log("onCompleted failed: " + e);
        }
    }

    private static void terminate(ShellCommand command, String reason) {
        try {
            command.onTerminated(command.getId(), reason);
        } catch (RuntimeException e) {
            ShellHelper.log("onTerminated failed: " + e);
        }
    }
}
