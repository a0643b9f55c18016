package com.drabenex.wordcrack;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import gameserver.GameServer;

/**
 * The README's start command: the stand-in server, then the launcher activity as Android starts
 * it; writes the screen the program lands on to target/start-screen.png and its texts to
 * target/start-screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        GameServer server = AppDriver.startServer(Integer.getInteger("port", 8089));
        try {
            Activity shown = AppDriver.launch();
            AppDriver.idle(AppDriver.SPLASH_WAIT_MS);
            for (Activity next = AppDriver.next(shown); next != null; next = AppDriver.next(shown)) {
                shown = next;
            }
            AppDriver.screenshot(shown, new File("target/start-screen.png"));
            String texts = shown.getClass().getName() + "\n" + String.join("\n", AppDriver.texts(shown)) + "\n";
            Files.write(new File("target/start-screen.txt").toPath(), texts.getBytes(StandardCharsets.UTF_8));
            System.out.print(texts);
        } finally {
            server.stop();
        }
    }
}
