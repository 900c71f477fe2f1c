package com.fd.ui.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fd.resource.Resource;

import java.util.ArrayList;

/**
 * One star effect and one pool are shared across all instances. load must run before
 * applyParticle, and destroy releases both.
 */
public class ParticleManager extends Actor{
	
	static ParticleEffect particle;
	static ParticleEffectPool particlepool;
	
	ArrayList<ParticleEffect> particlelist = new ArrayList<ParticleEffect>();
	
	ParticleEffect lastEffect ;

	public static void load(){
		if (particle == null) {
			particle = new ParticleEffect();
			particle.load(Gdx.files.internal("data/ui/effect_star1"), Resource.ui);
		}
		if (particlepool == null) {
			// The pool starts with 5 effects and keeps at most 10 free.
			particlepool = new ParticleEffectPool(particle, 5, 10);
		}
	}

	public void applyParticle(float x,float y)
	{
		// Throws NullPointerException if load was not called or destroy has run since.
		lastEffect = particlepool.obtain();
		lastEffect.setPosition(x, y);
		particlelist.add(lastEffect);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {

		for (int i=0;i<particlelist.size();i++)
		{
			ParticleEffect effect = particlelist.get(i);
			// Drawing also advances the effect by the frame delta.
			particlelist.get(i).draw(batch, Gdx.graphics.getDeltaTime());
			if (effect.isComplete())
			{
				particlelist.remove(i);
				// Steps back after the removal so the element that shifted into slot i is not
				// skipped.
				i--;
			}
		}
	}
	
	public void clearParticle() {
		particlelist.clear();
	}
	
	public static void destroy() {
		if (particle != null) {
			particle.dispose();
			particle = null;
		}
		if (particlepool != null) {
			particlepool.clear();
			particlepool = null;
		}
	}
	
}
