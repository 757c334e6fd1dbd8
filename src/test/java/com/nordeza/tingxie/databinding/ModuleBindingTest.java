/*
 * Checks that data binding across the app's modules works in unit tests. The first test builds a
 * view tree tagged like a layout root and binds it to the tingxie photo fragment's generated
 * binding through DataBindingUtil's default mapper. The second builds its own
 * MergedDataBinderMapper from pen's mapper and resolves root tags to layout ids in several
 * modules.
 */
package com.nordeza.tingxie.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.MergedDataBinderMapper;

import com.nordeza.tingxie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class ModuleBindingTest {

    /** DataBindingUtil reaches a module's binding through the app's mapper and pen's dependencies. */
    @Test
    public void dataBindingUtilBindsAModuleLayout() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout root = new LinearLayout(context);
        // DataBindingUtil picks the binding class by the root's tag, so a plain LinearLayout with
        // this tag serves as the layout's root, and the TextView's id is how the binding finds its
        // imageCamera field.
        root.setTag("layout/fragment_tingxie_photo_0");
        TextView camera = new TextView(context);
        camera.setId(R.id.imageCamera);
        root.addView(camera);

        FragmentTingxiePhotoBinding binding = DataBindingUtil.bind(root);

        assertTrue(binding instanceof FragmentTingxiePhotoBindingImpl);
        assertSame(camera, binding.imageCamera);
        // The binding is stored on its root view, so getBinding returns that same object.
        assertSame(binding, DataBindingUtil.getBinding(root));
    }

    /** Every module's mapper is reached from pen's and knows the root tags of its layouts. */
    @Test
    public void theModuleMappersKnowTheirLayoutTags() {
        MergedDataBinderMapper mapper = new MergedDataBinderMapper();
        // Only pen's mapper is added; the layouts of bijiben, tingxie, video and wrongbook are
        // found through the mappers it brings in.
        mapper.addMapper(new com.nordeza.pen.DataBinderMapperImpl());
        assertEquals(com.nordeza.bijiben.R.layout.activity_zw_correct, mapper.getLayoutId("layout/activity_zw_correct_0"));
        assertEquals(R.layout.fragment_tingxie_pen_eng, mapper.getLayoutId("layout/fragment_tingxie_pen_eng_0"));
        assertEquals(com.nordeza.video.R.layout.activity_video, mapper.getLayoutId("layout/activity_video_0"));
        assertEquals(com.nordeza.wrongbook.R.layout.include_up_wrong, mapper.getLayoutId("layout/include_up_wrong_0"));
        // A tag that no mapper knows gives 0, not an error.
        assertEquals(0, mapper.getLayoutId("layout/no_such_layout_0"));
    }
}
