/*
 * Builds one row per CorrectBean: a page background loaded with Glide and a DrawOnlyView placed
 * over it. Both are sized to 85% of the screen width minus 20 px, with a height that follows the
 * page's millimetre dimensions. The page info object supplies the image URL, the size and the
 * drawing data.
 */
package com.nordeza.bijiben.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nordeza.bijiben.R;
import com.nordeza.bijiben.bean.zuowen.CorrectBean;
import com.nordeza.bijiben.weight.DrawOnlyView;
import com.nordeza.common.utils.SizeUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class ZuowenCorrectAdapter extends BaseQuickAdapter<CorrectBean, BaseViewHolder> {
    public ZuowenCorrectAdapter(List<CorrectBean> beanList) {
        super(R.layout.item_correct_draw, beanList);
    }

    @Override
    protected void convert(BaseViewHolder helper, CorrectBean item) {
        // The holder is never reused for another item, so each row keeps its own DrawOnlyView and
        // image state.
        helper.setIsRecyclable(false);
        // For example, a 1080 px wide screen gives 1080 × 0.85 − 20 = 898.
        float screenWidth=SizeUtil.getScreenWidth(getContext())*0.85f- 20f;
        // BigDecimal is built from the float's decimal text, so the division below works on the
        // printed value rather than on binary fractions.
        BigDecimal bigScreenWidth=new BigDecimal(""+screenWidth);
        BigDecimal bigHeight=new BigDecimal(""+item.pageInfo.getMy_getAipenPaperPageInfo().getPage().getMm_height());
        BigDecimal bigWidth=new BigDecimal(""+item.pageInfo.getMy_getAipenPaperPageInfo().getPage().getMm_width());
        // Height keeps the page's aspect ratio, at the scale DrawOnlyView uses (two decimals,
        // truncated). For example, "898.0" over 210 gives 4.27, and 297 × 4.27 = 1268.19.
        float bigBackHeight=bigHeight.multiply(bigScreenWidth.divide(bigWidth,2, RoundingMode.DOWN)).floatValue();

        ImageView imageBg =helper.getView(R.id.imageBg);
        // Decodes the background at exactly the drawing layer's size, so the two layers line up
        // pixel for pixel.
        Glide.with(getContext()).load(item.pageInfo.getMy_getAipenPaperPageInfo().getPage().getImage_url())
                .override((int) screenWidth, (int) bigBackHeight).into(imageBg);
        DrawOnlyView drawOnlyView = helper.getView(R.id.drawOnly);
        ViewGroup.LayoutParams layoutParams = drawOnlyView.getLayoutParams();
        layoutParams.width = (int) screenWidth;
        layoutParams.height = (int) bigBackHeight;
        drawOnlyView.setLayoutParams(layoutParams);
        // The layout size is set before the data, so the view already has its final dimensions
        // when it receives the page.
        drawOnlyView.setData(item.pageInfo.getMy_getAipenPaperPageInfo());
    }
}
