package com.nokia.mid.sound;

/**
 * Stand-in for the Nokia UI API's Sound, which no registry serves. It plays no audio (a speaker is
 * the device's): it keeps the tune's data and whether it plays, and prints a line when it starts
 * or stops. A tune without audio never ends, so the listener that the device would tell of its end
 * is never called.
 */
public class Sound
{
    private final byte[] data;
    private boolean playing;

    /**
     * The type is ignored and the data is never checked, while Nokia's Sound reads the data in
     * that format.
     */
    public Sound(byte[] data, int type)
    {
        this.data = data;
    }

    /**
     * The loop count is ignored, while Nokia's Sound repeats the tune that many times.
     */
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
    }
}
