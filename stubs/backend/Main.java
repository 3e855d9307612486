/*
 * Starts the stand-in for the app's backend (see Backend): java backend.Main [port] [seed file].
 */
package backend;

public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 1) System.setProperty("backend.seed", args[1]);
        Backend backend = Backend.withDefaultSeed().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[backend] serving on " + backend.baseUrl());
    }
}
