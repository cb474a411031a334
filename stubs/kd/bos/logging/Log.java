// Stand-in for the platform class, written for the callers in this project.
package kd.bos.logging;

/** Prints to standard error, each {} filled in with the next argument. */
public class Log {
    private final String name;

    Log(String name) {
        this.name = name;
    }

    public void info(String message, Object... args) {
        print("INFO", message, args);
    }

    public void warn(String message, Object... args) {
        print("WARN", message, args);
    }

    private void print(String level, String message, Object[] args) {
        for (Object arg : args) {
            message = message.replaceFirst("\\{\\}", java.util.regex.Matcher.quoteReplacement(String.valueOf(arg)));
        }
        System.err.println(level + " " + name + " - " + message);
    }
}
