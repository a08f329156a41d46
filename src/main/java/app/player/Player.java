package app.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import java.util.Locale;

import app.media.Track;
import app.radio.RadioItem;

/**
 * Reads a track aloud with the device's text-to-speech engine. Positions are in milliseconds,
 * estimated from the text (CHARS_PER_SECOND at speed 100); speed is in percent (50..200).
 * It reports to its handler: MSG_ERROR, MSG_COMPLETED (the track was read to its end),
 * MSG_CHECK_TTS (no engine), MSG_INSTALL_LANGUAGE (the language has no voice data),
 * MSG_PREPARED (a track is loaded and its duration known) and MSG_DURATION (the duration changed).
 */
public abstract class Player extends UtteranceProgressListener implements TextToSpeech.OnInitListener {
    public static final int MSG_ERROR = 101;
    public static final int MSG_COMPLETED = 102;
    public static final int MSG_CHECK_TTS = 103;
    public static final int MSG_INSTALL_LANGUAGE = 104;
    public static final int MSG_PREPARED = 105;
    public static final int MSG_DURATION = 106;
    public static final int CHARS_PER_SECOND = 15;

    public final Handler handler;
    public TextToSpeech tts;
    public boolean ready;
    public Locale locale = Locale.ENGLISH;
    public Track track;
    public String text = "";
    public int offset;
    public int speed = 100;
    public boolean playing;
    /** The track read to its end: the playlist's next track (another one) is read on. */
    public Track finished;
    private int utterance;
    private int spokenFrom;

    public Player(Handler handler) {
        this.handler = handler;
    }

    /** The part of the track's text this player reads. */
    public abstract String textOf(Track track);

    /**
     * Prepares the engine for the language (ISO code); forceEnglish reads in English whatever the
     * language. Without an engine MSG_CHECK_TTS is sent, without voice data MSG_INSTALL_LANGUAGE.
     */
    public void speak(Context context, String language, boolean forceEnglish) {
        locale = forceEnglish || TextUtils.isEmpty(language) ? Locale.ENGLISH : new Locale(language);
        if (tts == null) {
            tts = new TextToSpeech(context.getApplicationContext(), this);
        } else if (ready) {
            applyLocale();
        }
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            handler.sendEmptyMessage(MSG_CHECK_TTS);
            return;
        }
        ready = true;
        tts.setOnUtteranceProgressListener(this);
        applyLocale();
        if (playing) {
            speakFromOffset();
        }
    }

    private void applyLocale() {
        int result = tts.setLanguage(locale);
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            handler.sendEmptyMessage(MSG_INSTALL_LANGUAGE);
        }
    }

    /** Loads the track; a player that was reading, or that read the previous track to its end, reads it. */
    public void load(Context context, Track track) {
        this.track = track;
        String value = track != null ? textOf(track) : null;
        text = value != null ? value : "";
        offset = 0;
        handler.sendEmptyMessage(MSG_PREPARED);
        if (playing || finished != null && finished != track) {
            playing = true;
            speakFromOffset();
        }
        finished = null;
    }

    public void start() {
        playing = true;
        speakFromOffset();
    }

    public void pause() {
        playing = false;
        if (tts != null) {
            tts.stop();
        }
    }

    /** Stops reading the track (before the next one loads); whether the player is reading stays. */
    public void stop() {
        if (tts != null) {
            tts.stop();
        }
        offset = 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getDuration() {
        return toMillis(text.length());
    }

    public long getCurrentPosition() {
        return toMillis(offset);
    }

    public void seekTo(long position) {
        long chars = position * CHARS_PER_SECOND * speed / 100000L;
        offset = (int) Math.max(0, Math.min(text.length(), chars));
        if (playing) {
            speakFromOffset();
        }
    }

    public int getSpeed() {
        return speed;
    }

    /** Sets the speed in percent; the position in the text is kept. */
    public void setProgress(int speed) {
        if (speed > 0) {
            this.speed = speed;
            if (tts != null) {
                tts.setSpeechRate(speed / 100.0f);
            }
            handler.sendEmptyMessage(MSG_DURATION);
            if (playing) {
                speakFromOffset();
            }
        }
    }

    private long toMillis(int chars) {
        return chars * 100000L / ((long) CHARS_PER_SECOND * speed);
    }

    private void speakFromOffset() {
        if (tts == null || !ready) {
            return;
        }
        if (offset >= text.length()) {
            playing = false;
            finished = track;
            handler.sendEmptyMessage(MSG_COMPLETED);
            return;
        }
        tts.setSpeechRate(speed / 100.0f);
        spokenFrom = offset;
        int result = tts.speak(text.substring(offset), TextToSpeech.QUEUE_FLUSH, new Bundle(), String.valueOf(++utterance));
        if (result == TextToSpeech.ERROR) {
            handler.sendEmptyMessage(MSG_ERROR);
        }
    }

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onRangeStart(String utteranceId, int start, int end, int frame) {
        if (String.valueOf(utterance).equals(utteranceId)) {
            // start is relative to the text spoken from the last offset
            offset = Math.min(text.length(), spokenFrom + start);
        }
    }

    @Override
    public void onDone(String utteranceId) {
        if (playing && String.valueOf(utterance).equals(utteranceId)) {
            offset = text.length();
            playing = false;
            finished = track;
            handler.sendEmptyMessage(MSG_COMPLETED);
        }
    }

    @Override
    public void onError(String utteranceId) {
        handler.sendEmptyMessage(MSG_ERROR);
    }

    public void release() {
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
        ready = false;
    }

    /** The whole text of a radio article, or the track's title. */
    static String fullText(Track track) {
        return track instanceof RadioItem ? ((RadioItem) track).getSpeechText() : track.title;
    }
}
