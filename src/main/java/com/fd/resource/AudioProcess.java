/*
 * Central audio registry: it turns fixed asset paths into FdSound and FdMusic wrappers held in two
 * static lists, then plays, pauses or stops them by path. Wrappers come from one of two routes.
 * loadAudio creates them directly through Gdx.audio. preLoad_audio queues them on
 * Resource.mAssetManager, and get_loadAudio collects them once the manager has them. Playback
 * finds entries by linear search on the path, respects the Setting sound and music switches, and
 * spaces sound effects using the shared soundStartTime timestamp. destroy disposes every wrapped
 * resource.
 */
package com.fd.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.fd.main.FindSomethingGame;

import java.util.ArrayList;
import java.util.Iterator;

public class AudioProcess {

    /**
     * 播放声音时需要保证距上一个声音至少30毫秒，再播放其他声音
     */
    public static ArrayList<FdSound> sounds = new ArrayList<FdSound>();
    /**
     * Searched by path in playMusicLoop, pauseMusic and stopMusic; the first entry with a matching
     * name wins.
     */
    public static ArrayList<FdMusic> musics = new ArrayList<FdMusic>();
    /**
     * Minimum gap in milliseconds between two sound effects, compared against soundStartTime.
     */
    private static final long soundTimeSpan = 30;
    /**
     * Time the last effect was started by playSound or playTurnSound; it is zero at start, so the
     * first sound never waits.
     */
    private static long soundStartTime = 0;
    /**
     * Cached entry for tbTurn so playTurnSound skips the list search; it stays null until a load
     * routine has created that sound.
     */
    public static FdSound turnSound;

    public static class SoundName {
        public static final String btnout= "audio/btnout.ogg";
        /**
         * btn has the same path as btnout, so either name finds the same first matching entry when
         * played.
         */
        public static final String btn = "audio/btnout.ogg";

        public static final String gameover = "audio/gameover.ogg";

        public static final String pause = "audio/pause.ogg";

        public static final String scene = "audio/scene.ogg";

        public static final String shopbuy = "audio/shopbuy.ogg";
        public static final String shopshow = "audio/shopshow.ogg";

        public static final String star1 = "audio/star1.ogg";
        public static final String star2 = "audio/star2.ogg";
        public static final String star3 = "audio/star3.ogg";

        public static final String victory = "audio/victory.ogg";

        public static final String boss = "audio/boss.ogg";//boss上场

        public static final String prop1 = "audio/prop1.ogg";
        public static final String prop2 = "audio/prop2.ogg";
        public static final String prop3 = "audio/prop3.ogg";
        public static final String prop4 = "audio/prop4.ogg";
        public static final String prop5 = "audio/prop5.ogg";


        public static final String magicbox = "audio/magicbox.ogg";
        public static final String bomb = "audio/bomb.ogg";//bomb
        public static final String coin = "audio/coin.ogg";//coin
        public static final String paintbucket = "audio/paintbucket.ogg";

        public static final String count = "audio/count.ogg";//count
        public static final String wrong = "audio/wrong.ogg";
        public static final String right = "audio/right.ogg";
        public static final String timeWarning = "audio/timeWraning.ogg";

        public static final String task = "audio/task.ogg";//task
        public static final String step = "audio/step.ogg";
        public static final String achievement = "audio/achievement.ogg";

        //tb
        public static final String tbBuy = "audio/tbBuy.ogg";
        public static final String tbWon = "audio/tbWon.ogg";
        public static final String tbTurn = "audio/tbTurn.ogg";

       //返回资源名称
        public static ArrayList<String> getAllSoundName(){
            // Builds a new list on each call in a fixed order; because btn and btnout share a
            // path, that path appears twice and the loaders create two wrappers for it.
            ArrayList<String>  allSoundName=new ArrayList<String>();
            allSoundName.add(SoundName.btnout);
            allSoundName.add(SoundName.gameover);
            allSoundName.add(SoundName.pause);
            allSoundName.add(SoundName.scene);
            allSoundName.add(SoundName.shopbuy);
            allSoundName.add(SoundName.shopshow);
            allSoundName.add(SoundName.star1);
            allSoundName.add(SoundName.star2);
            allSoundName.add(SoundName.star3);
            allSoundName.add(SoundName.task);
            allSoundName.add(SoundName.victory);
            allSoundName.add(SoundName.boss);
            allSoundName.add(SoundName.prop1);
            allSoundName.add(SoundName.prop2);
            allSoundName.add(SoundName.prop3);
            allSoundName.add(SoundName.prop4);
            allSoundName.add(SoundName.prop5);
            allSoundName.add(SoundName.magicbox);
            allSoundName.add(SoundName.bomb);
            allSoundName.add(SoundName.coin);
            allSoundName.add(SoundName.paintbucket);
            allSoundName.add(SoundName.count);
            allSoundName.add(SoundName.wrong);
            allSoundName.add(SoundName.right);
            allSoundName.add(SoundName.timeWarning);
            allSoundName.add(SoundName.achievement);
            allSoundName.add(SoundName.tbBuy);
            allSoundName.add(SoundName.tbWon);
            allSoundName.add(SoundName.tbTurn);
            allSoundName.add(SoundName.btn);

            allSoundName.add(SoundName.step);

            return allSoundName;

        }

    }

    /**
     * Set by preLoad_sound and read by get_loadSound, so the preload must run before the
     * collection step.
     */
    public static ArrayList<String>sound_names;
    public static class MusicName {
        public static final String menu = "audio/menu.ogg";

        public static final String playbg1 = "audio/playbg1.ogg";
        public static final String playbg2 = "audio/playbg2.ogg";


        public static ArrayList<String> getAllMusicName(){
            ArrayList<String> allMusicName = new ArrayList<String>();
            allMusicName.add(MusicName.menu);
            allMusicName.add(MusicName.playbg1);
            allMusicName.add(MusicName.playbg2);
            return allMusicName;

        }


    }

    /**
     * Same role as sound_names, for the music paths used by preLoad_music and get_loadMusic.
     */
    public static ArrayList<String> music_names;

    /**
     * Synchronous route: creates every wrapper immediately, without the asset manager.
     */
    public static void loadAudio() {
        loadSound();
        loadMusic();

    }
    /**
     * First step of the asset-manager route: it only queues files, so nothing is playable until
     * the manager has finished and get_loadAudio runs.
     */
    public static void preLoad_audio()
    {
        preLoad_sound();
        preLoad_music();

    }
    public static void preLoad_sound()
    {
      sound_names=SoundName.getAllSoundName();
      for(String sn:sound_names)
      {
          // Skips paths the manager already holds, so a repeated preload does not queue them
          // again.
          if(Resource.mAssetManager.isLoaded(sn, Sound.class)==false)
          {
              Resource.mAssetManager.load(sn, Sound.class);
          }
      }
    }
    public static void preLoad_music()
    {
        music_names=MusicName.getAllMusicName();
        for(String mn:music_names)
        {
            if(Resource.mAssetManager.isLoaded(mn, Music.class)==false)
            {
                Resource.mAssetManager.load(mn,Music.class);
            }

        }
    }
    //从AsssetManager中获取声音
    public static void get_loadAudio() {
        // Second step of the asset-manager route; entries the manager has not finished loading are
        // left out rather than waited for.
        get_loadSound();
        get_loadMusic();

    }
    public static void get_loadSound()
    {
        // Clearing first stops repeated collection from piling up duplicate wrappers, unlike
        // loadSound, which only appends.
        sounds.clear();
        for(String sn:sound_names) {

            if(Resource.mAssetManager.isLoaded(sn,Sound.class)==true) {
                Sound sound = Resource.mAssetManager.get(sn, Sound.class);
                FdSound fdSound = new FdSound(sound, sn);
                sounds.add(fdSound);
                // Caches the turn sound for playTurnSound; if tbTurn is not loaded yet, turnSound
                // keeps its previous value.
                if (sn.equals(SoundName.tbTurn)) {
                    turnSound = fdSound;
                }
            }
        }
    }
    public static void get_loadMusic()
    {
        musics.clear();
        for(String mn:music_names)
        {
            if(Resource.mAssetManager.isLoaded(mn,Music.class))
            {
                Music music=  Resource.mAssetManager.get(mn,Music.class);
                FdMusic fdMusic=new FdMusic(music,mn);
                musics.add(fdMusic);

            }
        }
    }
    public static void loadSound() {
        ArrayList<String>soundNameList = SoundName.getAllSoundName();
        for(String s : soundNameList){
            // Gdx.files.internal resolves the path against the bundled assets; each call creates a
            // new Sound that destroy later frees.
            FdSound sound = new FdSound(Gdx.audio.newSound(Gdx.files.internal(s)),s);
            sounds.add(sound);
            if (s.equals(SoundName.tbTurn)) {
                turnSound = sound;
            }
        }
    }

    public static void loadMusic() {
        ArrayList<String>musicNameList = MusicName.getAllMusicName();
        for(String s : musicNameList){
            FdMusic music = new FdMusic(Gdx.audio.newMusic(Gdx.files.internal(s)),s);
            musics.add(music);
        }
    }

    /**
     * Plays the first wrapper whose name equals s at the given loudness; does nothing when sound
     * is off, the screen is locked, or no name matches.
     */
    public static void playSound(String s,float loudness){
        if(Setting.soundOn == false)return;
        if(FindSomethingGame.isLockScreening == true)return;
        // The wait blocks the calling thread: if the last sound started at 1000 ms and this call
        // comes at 1012 ms, the loop spins until 1030 ms before playing.
        for(FdSound sound:sounds){
            if(sound.name.equals(s)){
                //30毫秒间隔
                while(System.currentTimeMillis() - soundStartTime < soundTimeSpan){
                    //什么都不做
                }
                if(System.currentTimeMillis() - soundStartTime < soundTimeSpan){
                    continue;
                }
                sound.play(loudness);
                // Resetting the timestamp here makes the next effect, from either play method,
                // measure its gap from this one.
                soundStartTime = System.currentTimeMillis();
                break;
            }
        }
    }

    /**
     * Plays the cached tbTurn sound without searching; unlike playSound, it drops the call instead
     * of waiting when under 30 ms have passed (a call at 1012 ms after one at 1000 ms is skipped),
     * and it does not check the lock-screen flag.
     */
    public static void playTurnSound(float loudness) {
        if (Setting.soundOn == false)
            return;
        if (System.currentTimeMillis() - soundStartTime < soundTimeSpan)
            return;
        // Requires an earlier load that created tbTurn; otherwise turnSound is null here.
        turnSound.play(loudness);
        soundStartTime = System.currentTimeMillis();
    }

    /**
     * Plays the first matching music on loop through FdMusic; ignored while music is switched off.
     */
    public static void playMusicLoop(String m){
        if(Setting.musicOn == false)return;
        for(FdMusic music : musics){
            if(music.name.equals(m)){
                music.playMusicLoop();
                break;
            }
        }
    }
    /**
     * Pauses only the first entry named m; while music is off, the call returns without pausing.
     */
    public static void pauseMusic(String m){
        if(Setting.musicOn == false)return;
        for(FdMusic music : musics){
            if(music.name.equals(m)){
                music.pauseMusic();
                System.out.println("pasue the music name="+m);
                break;
            }
        }
    }
    public static void stopMusic(String m){
        if(Setting.musicOn == false)return;
        for(FdMusic music : musics){
            if(music.name.equals(m)){
                music.stopMusic();
                break;
            }
        }
    }

    /**
     * Unlike the named variants, the two all-music calls ignore Setting.musicOn and act on every
     * entry.
     */
    public static void pauseAllMusic(){
        for(FdMusic music : musics){
            music.pauseMusic();
        }
    }
    public static void stopAllMusic(){
        for(FdMusic music : musics){
            music.stopMusic();
        }
    }


    /**
     * Frees each wrapped Music and Sound; the lists keep their entries, so nothing in them may be
     * played after this call.
     */
    public static void destroy(){
        for(int i = 0;i < musics.size();i++){
            musics.get(i).music.dispose();
        }
        for(int i = 0;i < sounds.size(); i++){
            sounds.get(i).sound.dispose();
        }
    }

}
