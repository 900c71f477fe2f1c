/*
 * Pairs a libGDX Sound with its asset path so AudioProcess can find and play sounds by name.
 */
package com.fd.resource;

import com.badlogic.gdx.audio.Sound;

public class FdSound {
    Sound sound;
    String name;
    public FdSound(Sound s,String sName){
        sound = s;
        name = sName;
    }

    public void play(){
        sound.play();
    }

    public void play(float loudness){
        sound.play(loudness);
    }

}
