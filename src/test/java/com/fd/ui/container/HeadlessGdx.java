package com.fd.ui.container;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.SharedLibraryLoader;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * Test support: an 800x480 Stage without a window. Graphics, Input, Application and GL are
 * do-nothing stand-ins (GL calls are dropped), and the gdx native library does the matrix and
 * buffer work. Touches are given in stage coordinates.
 */
final class HeadlessGdx {
	private HeadlessGdx() {
	}

	static Stage stage() {
		if (Gdx.graphics == null) {
			new SharedLibraryLoader().load("gdx");
			InvocationHandler h = (proxy, m, args) -> {
				switch (m.getName()) {
				case "getWidth": return 800;
				case "getHeight": return 480;
				case "getType": return ApplicationType.Android;
				case "isButtonPressed": return true;
				case "hashCode": return System.identityHashCode(proxy);
				case "equals": return proxy == args[0];
				case "toString": return "headless";
				}
				Class<?> r = m.getReturnType();
				if (r == boolean.class) return false;
				if (r == int.class) return 0;
				if (r == long.class) return 0L;
				if (r == float.class) return 0f;
				return null;
			};
			Gdx.graphics = proxy(Graphics.class, h);
			Gdx.input = proxy(Input.class, h);
			Gdx.app = proxy(Application.class, h);
			Gdx.gl = Gdx.gl10 = proxy(GL10.class, h);
		}
		Stage stage = new Stage(800, 480, false, new SpriteBatch());
		stage.getCamera().update();
		return stage;
	}

	static void down(Stage stage, float x, float y) {
		stage.touchDown((int) x, 479 - (int) y, 0, 0);
	}

	static void drag(Stage stage, float x, float y) {
		stage.touchDragged((int) x, 479 - (int) y, 0);
	}

	static void up(Stage stage, float x, float y) {
		stage.touchUp((int) x, 479 - (int) y, 0, 0);
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, InvocationHandler h) {
		return (T) Proxy.newProxyInstance(HeadlessGdx.class.getClassLoader(), new Class<?>[] { type }, h);
	}
}
