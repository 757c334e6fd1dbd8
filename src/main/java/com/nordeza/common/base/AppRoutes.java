/*
 * Turns the ROUTES table into RouteMeta maps keyed by group and hands each map to ARouter as an
 * IRouteGroup. It then points ARouter's internal context at the given Application and reruns its
 * after-init step through reflection. The static block fills the table when the class loads;
 * register only reads it.
 */
package com.nordeza.common.base;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * ARouter's route table. The code has no @Route annotations and ARouter's scan of the dex files
 * finds nothing on the JVM, so the paths the app navigates to are given here and registered as
 * route groups (one per first path segment). A path whose class is not in the build is skipped.
 */
final class AppRoutes {

    /** path -> Activity class. */
    static final Map<String, String> ROUTES = new LinkedHashMap<>();

    static {
        // LinkedHashMap keeps insertion order, so groups and their paths are registered in the
        // listed order. Callers navigate by path, so the path is what must stay stable:
        // /bijiben/RecordListActivity opens MicroLessonListActivity.
        ROUTES.put("/app/HomeActivity", "com.nordeza.pen.ui.home.HomeActivity");
        ROUTES.put("/login/LoginActivity", "com.nordeza.login.ui.LoginActivity");
        ROUTES.put("/login/RegisterActivity", "com.nordeza.login.ui.RegisterActivity");
        ROUTES.put("/user/GkAccountActivity", "com.nordeza.pen.ui.user.GkAccountActivity");
        ROUTES.put("/study/StudyActivity", "com.nordeza.pen.ui.study.StudyActivity");
        ROUTES.put("/book/NoteBookActivity", "com.nordeza.pen.ui.book.NoteBookActivity");
        ROUTES.put("/tingxie/DictationActivity", "com.nordeza.tingxie.ui.DictationActivity");
        ROUTES.put("/bijiben/BijibenActivity", "com.nordeza.bijiben.ui.BijibenActivity");
        ROUTES.put("/bijiben/KidPenActivity", "com.nordeza.bijiben.ui.KidPenActivity");
        ROUTES.put("/bijiben/RecordActivity", "com.nordeza.bijiben.ui.RecordActivity");
        ROUTES.put("/bijiben/RecordListActivity", "com.nordeza.bijiben.ui.MicroLessonListActivity");
        ROUTES.put("/bijiben/AggregatePagesActivity", "com.nordeza.bijiben.ui.AggregatePagesActivity");
        // The group is the text up to the second slash, so this route belongs to "bijiben" along
        // with the other /bijiben paths.
        ROUTES.put("/bijiben/zuowen/ZwCorrectActivity", "com.nordeza.bijiben.ui.zuowen.ZwCorrectActivity");
        ROUTES.put("/bijiben/zuowen/ZwContentActivity", "com.nordeza.bijiben.ui.zuowen.ZwContentActivity");
        ROUTES.put("/video/VideoActivity", "com.nordeza.video.ui.VideoActivity");
        ROUTES.put("/video/MindMapActivity", "com.nordeza.video.ui.MindMapActivity");
        ROUTES.put("/web/GkWebActivity", "com.nordeza.common.web.GkWebActivity");
        ROUTES.put("/web/FullWebActivity", "com.nordeza.common.web.FullWebActivity");
        ROUTES.put("/common/OneVideoActivity", "com.nordeza.common.common.OneVideoActivity");
        ROUTES.put("/common/SeeBigImageActivity", "com.nordeza.common.SeeBigImageActivity");
    }

    /**
     * Only static members exist, so the class is never instantiated.
     */
    private AppRoutes() {
    }

    /** Call after ARouter.init(application). */
    static void register(Context app) {
        // Maps a group name to its path-to-RouteMeta map, for example "bijiben" to its six routes.
        Map<String, Map<String, RouteMeta>> groups = new LinkedHashMap<>();
        for (Map.Entry<String, String> route : ROUTES.entrySet()) {
            Class<?> target;
            try {
                // Class.forName also runs the Activity class's static initialisers.
                target = Class.forName(route.getValue());
            } catch (ClassNotFoundException notInBuild) {
                // A missing class gives no route and no error, so navigating to that path fails
                // later.
                continue;
            }
            String path = route.getKey();
            // Each path needs a second slash after the first segment. For
            // "/bijiben/zuowen/ZwCorrectActivity", indexOf('/', 1) is 8 and the group is
            // "bijiben".
            String group = path.substring(1, path.indexOf('/', 1));
            groups.computeIfAbsent(group, g -> new LinkedHashMap<>())
                    .put(path, RouteMeta.build(RouteType.ACTIVITY, target, path, group, null, -1, Integer.MIN_VALUE));
        }
        ARouter router = ARouter.getInstance();
        // ARouter's own services (autowired injection, interceptors) come in a group of its own.
        router.addRouteGroup(new ARouter$$Group$$arouter());
        for (Map<String, RouteMeta> routes : groups.values()) {
            // Each lambda captures its own group's map and copies all of it into the atlas that
            // ARouter passes in.
            IRouteGroup group = atlas -> atlas.putAll(routes);
            router.addRouteGroup(group);
        }
        // ARouter looked its interceptor service up at init, before the group above existed;
        // without it every Activity navigation fails, so that lookup is run again.
        try {
            // The class is reached by name and reflection, and both the field and the method are
            // made accessible before use.
            Class<?> inner = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            // A later Application in the same JVM (tests) finds ARouter started with the first one; it
            // navigates from this one.
            Field context = inner.getDeclaredField("mContext");
            context.setAccessible(true);
            // mContext is static, so the receiver passed here is null.
            context.set(null, app);
            Method afterInit = inner.getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            // A reflection failure stops startup with an exception rather than leaving navigation
            // broken.
            throw new IllegalStateException("ARouter interceptor service", e);
        }
    }
}
