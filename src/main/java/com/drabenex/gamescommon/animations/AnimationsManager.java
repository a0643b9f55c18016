package com.drabenex.gamescommon.animations;

import android.content.Context;
import android.util.Xml;

import com.drabenex.gamescommon.animations.v1.EterAnimation;
import com.drabenex.gamescommon.animations.v1.Frame;
import com.drabenex.gamescommon.animations.v1.Part;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the frame animations read from animation.xml files, by name, and makes views that play
 * them. The file holds animation elements (name, version) with part elements in play order, each
 * with frame elements (name, duration in ms).
 */
@EBean(scope = EBean.Scope.Singleton)
public class AnimationsManager {

    @RootContext
    protected Context mContext;

    private final Map<String, EterAnimation> animations = new HashMap<String, EterAnimation>();

    /**
     * Reads the file and returns the names of the animations it held, in file order.
     */
    public synchronized Set<String> loadData(InputStream in) throws Exception {
        Set<String> names = new LinkedHashSet<String>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            EterAnimation animation = null;
            Part part = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("animation".equals(tag)) {
                    animation = new EterAnimation(parser.getAttributeValue(null, "name"),
                            parseInt(parser.getAttributeValue(null, "version")));
                    animations.put(animation.getName(), animation);
                    names.add(animation.getName());
                } else if ("part".equals(tag) && animation != null) {
                    part = new Part();
                    animation.getParts().add(part);
                } else if ("frame".equals(tag) && part != null) {
                    part.getFrames().add(new Frame(parser.getAttributeValue(null, "name"),
                            parseInt(parser.getAttributeValue(null, "duration"))));
                }
            }
        } finally {
            in.close();
        }
        return names;
    }

    public synchronized Map<String, EterAnimation> getAnimations() {
        return animations;
    }

    /**
     * A view playing the named animation, or null for an unknown name.
     */
    public IAnimatedView getAnimation(String name) {
        EterAnimation animation;
        synchronized (this) {
            animation = name == null ? null : animations.get(name);
        }
        return animation == null ? null : new FrameAnimationView(mContext, animation);
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
