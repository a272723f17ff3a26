/*
 * Runs ApiServer.java from source in a child Java process, using this JVM's own java binary, and
 * writes its output and errors to target/api-server.log. After launch it polls the port every 200
 * ms until it accepts a connection. It fails if the process exits or 60 seconds pass first.
 */
package com.elrara.teachapp;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

// Starts the stand-in web service (stubs/server/ApiServer.java) once for the run, unless one listens already.
public class StandInServer {
    /**
     * Must match the port in RestClient.BASE_URL.
     */
    public static final int PORT = 8080;
    private static Process process;

    public static synchronized void start() throws Exception {
        if (listening()) {
            return;
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        process = new ProcessBuilder(java, "stubs/server/ApiServer.java", String.valueOf(PORT))
                .redirectErrorStream(true)
                .redirectOutput(new File("target/api-server.log"))
                .start();
        // The hook destroys the child process when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        long deadline = System.currentTimeMillis() + 60000;
        while (!listening()) {
            if (!process.isAlive() || System.currentTimeMillis() > deadline) {
                throw new IllegalStateException("the stand-in server did not start; see target/api-server.log");
            }
            Thread.sleep(200);
        }
    }

    private static boolean listening() {
        try (Socket socket = new Socket("localhost", PORT)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
