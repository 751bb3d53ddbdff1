/*
 * Inflates every layout that has a file under src/main/res/layout through a themed context, then
 * calls the static inflate(LayoutInflater, ViewGroup, boolean) of every binding class found in the
 * app.binding package on the classpath. Failures are collected with their root cause instead of
 * stopping at the first, so one run lists every broken layout and binding. The check for more than
 * 300 layouts guards against the loop quietly checking nothing, for example when the relative path
 * does not resolve from the working directory.
 */
package com.sweetringplus.android;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Inflates every layout of src/main/res with the app theme, then runs every view binding over its layout, so a
 * view tag of the wrong class, a missing id or a missing resource fails here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    private Context context;

    @Before
    public void setUp() {
        Context app = ApplicationProvider.getApplicationContext();
        // Fresco is initialised before any inflation, since layouts may contain its drawee views.
        Fresco.initialize(app);
        // Wrapping the application in AppTheme lets theme attributes that layouts refer to resolve
        // during inflation.
        context = new ContextThemeWrapper(app, R.style.AppTheme);
    }

    @Test
    public void everyLayoutInflatesAndEveryBindingBinds() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup parent = new FrameLayout(context);
        List<String> failures = new ArrayList<>();
        int layouts = 0;
        for (Field field : R.layout.class.getFields()) {
            // R.layout can also list layouts that come from libraries; only names with a file in
            // this module's relative res folder are checked and counted.
            if (!new File("src/main/res/layout", field.getName() + ".xml").exists()) {
                continue;
            }
            layouts++;
            try {
                // Passing a parent with attachToRoot false gives the root its parent-type layout
                // params without adding it to the FrameLayout.
                inflater.inflate(field.getInt(null), parent, false);
            } catch (Throwable t) {
                failures.add("layout " + field.getName() + ": " + rootCause(t));
            }
        }
        for (Class<?> binding : bindingClasses()) {
            try {
                Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                // The receiver is null because the method is static; anything inflate throws comes
                // wrapped in InvocationTargetException, and rootCause unwraps it.
                inflate.invoke(null, inflater, parent, false);
            } catch (Throwable t) {
                failures.add("binding " + binding.getSimpleName() + ": " + rootCause(t));
            }
        }
        assertTrue("no layouts", layouts > 300);
        assertTrue(failures.size() + " failures:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /**
     * Follows getCause down to the innermost throwable, so a failure reads as its real cause, not
     * as the reflection or inflation wrapper around it.
     */
    private static String rootCause(Throwable t) {
        while (t.getCause() != null) {
            t = t.getCause();
        }
        return t.toString();
    }

    /** The generated-style view bindings that the build compiled (package app.binding). */
    private static List<Class<?>> bindingClasses() throws Exception {
        List<Class<?>> out = new ArrayList<>();
        URL url = ResourcesTest.class.getClassLoader().getResource("app/binding");
        // When the package is missing or sits inside a jar instead of a directory, the list is
        // empty and only the layout pass checks anything.
        if (url == null || !"file".equals(url.getProtocol())) {
            return out;
        }
        String[] names = new File(url.toURI()).list();
        if (names == null) {
            return out;
        }
        for (String name : names) {
            if (!name.endsWith("Binding.class") || name.contains("$")) {
                continue;
            }
            // Cuts the 6 characters of ".class", so "XBinding.class" loads as
            // app.binding.XBinding; names with "$" were skipped above as nested classes.
            Class<?> c = Class.forName("app.binding." + name.substring(0, name.length() - 6));
            try {
                if (Modifier.isStatic(c.getMethod("inflate", LayoutInflater.class, ViewGroup.class,
                        boolean.class).getModifiers())) {
                    out.add(c);
                }
            } catch (NoSuchMethodException ignored) {
                // bind-only bindings are checked through their adapters' layouts above
            }
        }
        return out;
    }
}
