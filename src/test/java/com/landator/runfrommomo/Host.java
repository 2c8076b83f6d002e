package com.landator.runfrommomo;

import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

/**
 * Plays the Android host's part for the tests: starts AndroidLauncher under Robolectric, then acts
 * as the GL thread that never runs here, with frames of a chosen length, taps and keys.
 */
public class Host {
    public static final int WIDTH = 480, HEIGHT = 800;

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher launcher;
    public final AndroidGraphics graphics;
    public final RunFromMomo game;
    private final GL10 gl = (GL10) ((EGL10) EGLContext.getEGL()).eglGetCurrentContext().getGL();

    /** Creates the activity; show() then brings up the surface, which creates the game. */
    public Host() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        game = (RunFromMomo) launcher.getApplicationListener();
    }

    public static Host start() {
        return new Host().show();
    }

    public Host show() {
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
        return frame(0);
    }

    /** One frame that lasts the given seconds, then the launcher's pending messages. */
    public Host frame(float seconds) {
        // The frame's length is what AndroidGraphics measures since the last one.
        try {
            Field last = AndroidGraphics.class.getDeclaredField("lastFrameTime");
            last.setAccessible(true);
            last.set(graphics, System.nanoTime() - (long) (seconds * 1e9));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        graphics.onDrawFrame(gl);
        shadowOf(Looper.getMainLooper()).idle();
        return this;
    }

    public Host frames(int count, float seconds) {
        for (int i = 0; i < count; i++) frame(seconds);
        return this;
    }

    /**
     * Pauses the activity. The view's own GL thread runs the frame that the pause queues, and ends
     * it after the pause returns, so a second event queued behind it tells when it is done.
     */
    public Host pause() {
        controller.pause();
        CountDownLatch done = new CountDownLatch(1);
        ((GLSurfaceView) graphics.getView()).queueEvent(done::countDown);
        try {
            done.await();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return this;
    }

    public Host resume() {
        controller.resume();
        return frame(0);
    }

    public Host touch(int action, float x, float y) {
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        return this;
    }

    public Host tap(Actor actor) {
        Vector2 p = actor.getStage().stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        touch(MotionEvent.ACTION_DOWN, p.x, p.y).frame(0);
        return touch(MotionEvent.ACTION_UP, p.x, p.y).frame(0);
    }

    public Host tap(String text) {
        return tap(find(text));
    }

    public Host back() {
        graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frame(0);
        graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return frame(0);
    }

    /** The launcher's layout holds the game view, then the banner. */
    public ViewGroup layout() {
        return (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
    }

    public View banner() {
        return layout().getChildAt(1);
    }

    /** The stage that takes input now: the shown menu's, or the HUD's at game over. */
    public Stage stage() {
        return (Stage) Gdx.input.getInputProcessor();
    }

    /** The texts of every label on stage(), buttons' included, in layout order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (Actor actor : actors(stage().getRoot(), new ArrayList<>())) {
            if (actor instanceof Label) texts.add(((Label) actor).getText().toString());
        }
        return texts;
    }

    /** The actor on stage() whose label shows this text, or the text button that it names. */
    public Actor find(String text) {
        for (Actor actor : actors(stage().getRoot(), new ArrayList<>())) {
            if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) {
                return actor.getParent() instanceof TextButton ? actor.getParent() : actor;
            }
        }
        throw new AssertionError("no " + text + " in " + texts());
    }

    private static List<Actor> actors(Actor actor, List<Actor> into) {
        into.add(actor);
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) actors(child, into);
        }
        return into;
    }

    /** Every document in the score store, as name=score. */
    public static List<String> stored() {
        List<String> entries = new ArrayList<>();
        for (QueryDocumentSnapshot d : FirebaseFirestore.getInstance().collection("scores").get().getResult()) {
            entries.add(d.get("name") + "=" + d.get("score"));
        }
        return entries;
    }

    /** Reads a private field of the game's own classes, which the tests watch but do not set. */
    public static Object field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }
}
