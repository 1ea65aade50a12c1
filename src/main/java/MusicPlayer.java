/*
 * Loads two ringtone resources into Nokia Sound objects, one for the menu and one for the game,
 * each with a LoopingSoundListener attached. The static play and stop methods catch and print any
 * failure. That includes a sound left null when its loading failed, so loadSounds must run first
 * for music to play.
 */
import com.nokia.mid.sound.Sound;

import java.io.DataInputStream;

final class MusicPlayer {
   public static boolean soundOn = false;
   public static boolean musicPlaying = false;
   public static final String[] soundFiles = new String[]{"/sfxs/menu.ott", "/sfxs/juego2.ott"};
   public static int gameSoundCount = 1;
   public static Sound menuSound;
   public static Sound gameSound;

   public static void loadSounds() {
      try {
         // A single read fills at most 1000 bytes, and data is sized to exactly the count read.
         byte[] buffer = new byte[1000];
         DataInputStream stream = new DataInputStream(buffer.getClass().getResourceAsStream(soundFiles[0]));
         byte[] data = new byte[stream.read(buffer)];
         System.arraycopy(buffer, 0, data, 0, data.length);
         menuSound = new Sound(data, 1);
         menuSound.setSoundListener(new LoopingSoundListener(menuSound));
         stream.close();
      } catch (Exception e) {
         System.out.println("<<Error loading Menu Player>>");
      }

      // Each pass loads the same second resource into gameSound, so the last successful pass wins.
      for(int i = 0; i < gameSoundCount; ++i) {
         try {
            byte[] buffer = new byte[1000];
            DataInputStream stream = new DataInputStream(buffer.getClass().getResourceAsStream(soundFiles[1]));
            byte[] data = new byte[stream.read(buffer)];
            System.arraycopy(buffer, 0, data, 0, data.length);
            gameSound = new Sound(data, 1);
            gameSound.setSoundListener(new LoopingSoundListener(gameSound));
            stream.close();
         } catch (Exception e) {
            System.out.println("<<Error loading Game Player>>");
         }
      }

   }

   public static void playMenuMusic() {
      try {
         menuSound.play(1);
      } catch (Exception e) {
         e.printStackTrace();
         System.out.println("<<Error startMenuMusic>>");
      }

   }

   public static void stopMenuMusic() {
      try {
         menuSound.stop();
      } catch (Exception e) {
         e.printStackTrace();
         System.out.println("<<Error stopMenuMusic>>");
      }

   }

   public static void playGameMusic() {
      try {
         gameSound.play(1);
      } catch (Exception e) {
         e.printStackTrace();
         System.out.println("<<Error startGameMusic>>");
      }

   }

   public static void stopGameMusic() {
      try {
         gameSound.stop();
      } catch (Exception e) {
         e.printStackTrace();
         System.out.println("<<Error stopGameMusic>>");
      }

   }
}
