package com.nokia.mid.sound;

/**
 * Stand-in for the Nokia UI API's Sound, which no registry serves. It plays no audio (a speaker is
 * the device's): it keeps the tune's data and whether it plays, and prints a line when it starts
 * or stops. Its listener is never called from inside play.
 */
public class Sound
{
    private final byte[] data;
    private boolean playing;
    private SoundListener listener;

    public Sound(byte[] data, int type)
    {
        this.data = data;
    }

    public void play(int loop)
    {
        playing = true;
        System.out.println("Sound: playing " + data.length + " bytes");
    }

    public void stop()
    {
        if (playing)
        {
            playing = false;
            System.out.println("Sound: stopped");
        }
    }

    public void setSoundListener(SoundListener listener)
    {
        this.listener = listener;
    }
}
