package com.badlogic.gdx.graphics.g3d.loaders;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g3d.ModelLoaderHints;
import com.badlogic.gdx.graphics.g3d.model.Model;

/**
 * <p>
 * The default methods of the {@link KeyframedModelLoader}.
 * </p>
 */
public final class KeyframedModelLoader$_CC {

	/** The default implementation of the {@link KeyframedModelLoader} interface. 
	 * @param loader the keyframed model loader
	 * @param file the file handle containing the model 
	 * @param hints model loader hints 
	 * @return the loaded model */
	public static Model $default$load(final KeyframedModelLoader loader, final FileHandle file, final ModelLoaderHints hints) {
		// The call dispatches on the loader's runtime class, so its own load override runs.
		// Nothing is read here, and a null loader throws NullPointerException.
		return loader.load(file, hints);
	}

}
