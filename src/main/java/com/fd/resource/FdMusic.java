package com.fd.resource;

import com.badlogic.gdx.audio.Music;

/**
 * Pairs a Music with its asset path, which AudioProcess matches on.
 */
public class FdMusic {
	Music music;
	String name;

	public FdMusic(Music m, String mName) {
		music = m;
		name = mName;
	}

	/** A track that is already playing goes on from where it is. */
	public void playMusicLoop() {
		music.setLooping(true);
		if (!music.isPlaying())
			music.play();
	}

	public void pauseMusic() {
		music.pause();
	}

	public void stopMusic() {
		music.stop();
	}
}
