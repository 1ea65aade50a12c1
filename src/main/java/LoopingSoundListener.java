import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;

final class LoopingSoundListener
    implements SoundListener
{

    Sound sound;

    public LoopingSoundListener(Sound sound)
    {
        this.sound = sound;
    }

    public final void soundStateChanged(Sound sound, int event)
    {
        // Replays the sound once when its state changes, but only while musicPlaying is set.
        if(sound.equals(this.sound) && MusicPlayer.musicPlaying)
            sound.play(1);
    }
}
