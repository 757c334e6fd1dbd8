/*
 * Shows a three-level expandable tree on BaseNodeAdapter, with one provider per depth: Knowpoint
 * rows are type 0, SubKnowPoint rows type 1 and SubKnowPointX leaves type 2, and getItemType maps
 * each node to its provider. A tap on level 0 opens that node and closes the other nodes, and a
 * tap on level 1 toggles only its own node. Both calls pass EXPAND_COLLAPSE_PAYLOAD, so the
 * affected rows rebind through the payload convert, which turns their arrows with an animation.
 * selectName is the state the leaves share: a leaf whose name matches it is highlighted, and a tap
 * on a leaf changes it and redraws the list. OnLevelClick receives the names tapped at levels 0
 * and 1 and the leaf node itself at level 2.
 */
package com.nordeza.bijiben.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nordeza.bijiben.R;
import com.nordeza.bijiben.bean.Knowpoint;
import com.nordeza.bijiben.bean.SubKnowPoint;
import com.nordeza.bijiben.bean.SubKnowPointX;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 知识点三级列表适配器
 */
public class KnowledgePointNodeAdapter extends BaseNodeAdapter {
    /**
     * Passed as the expand and collapse payload, and recognised again in the payload convert
     * methods. Its value matters only in that the two places match.
     */
    public static final int EXPAND_COLLAPSE_PAYLOAD = 110;
    private OnLevelClick onLevelClick;
    private String selectName;

    public void setSelectName(String selectName) {
        this.selectName = selectName;
        // Every row is rebound, because any leaf may gain or lose the highlight.
        notifyDataSetChanged();
    }

    public void setAllName(String name0,String name1,String name2){
        // Only the third name takes effect here; name0 and name1 are not stored.
        setSelectName(name2);
    }

    public KnowledgePointNodeAdapter() {
        super();
        // The first two levels use full-span providers, so they take the whole row width under a
        // grid layout. Leaves are added normally and share a row with others.
        addFullSpanNodeProvider(new FirstProvider());
        addFullSpanNodeProvider(new SecondProvider());
        addNodeProvider(new ThirdProvider());
        // Registers frameLevel with the adapter's child-click mechanism, which is separate from
        // the providers' onClick.
        addChildClickViewIds(R.id.frameLevel);
    }

    public class FirstProvider extends BaseNodeProvider {
        @Override
        public int getItemViewType() {
            // Must equal the value getItemType returns for Knowpoint, or these rows get no
            // provider.
            return 0;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_expandable_lv0;
        }

        @Override
        public void convert(@NonNull @NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
            // A full bind only sets the title. The arrow's rotation is changed only by payload
            // binds, and at once by setArrowSpin.
            Knowpoint entity = (Knowpoint) baseNode;
            baseViewHolder.setText(R.id.textLeve0Title, entity.getName());
            ImageView imageArrow0 = baseViewHolder.getView(R.id.imageArrow0);
            int count = 0;
            if (entity.getChildNode() != null) {
                count = entity.getChildNode().size();
            }
        }

        @Override
        public void convert(@NonNull @NotNull BaseViewHolder helper, BaseNode data, @NonNull @NotNull List<?> payloads) {
            Knowpoint entity = (Knowpoint) data;
            int count = 0;
            if (entity.getChildNode() != null) {
                count = entity.getChildNode().size();
            }

            // Payloads other than the expand/collapse marker are ignored. A node with no children
            // returns without turning its arrow.
            for (Object payload : payloads) {
                if (payload instanceof Integer && (int) payload == EXPAND_COLLAPSE_PAYLOAD) {
                    if (count == 0) {
                        return;
                    }
                    setArrowSpin(helper, data, true);
                }
            }
        }

        private void setArrowSpin(@NotNull BaseViewHolder helper, BaseNode data, boolean isAnimate) {
            Knowpoint entity = (Knowpoint) data;
            ImageView imageView = helper.getView(R.id.imageArrow0);
            // Rotation values are absolute targets, so repeated calls end at the same angle. Level
            // 0 turns to -180 degrees when open, while level 1 uses +180, and both return to 0
            // when closed.
            if (entity.isExpanded()) {
                if (isAnimate) {
                    // Eases over 200 ms. The branch without animation sets the same final angle at
                    // once.
                    ViewCompat.animate(imageView).setDuration(200).setInterpolator(new DecelerateInterpolator())
                            .rotation(-180f)
                            .start();
                } else {
                    imageView.setRotation(-180f);
                }
            } else {
                if (isAnimate) {
                    ViewCompat.animate(imageView).setDuration(200).setInterpolator(new DecelerateInterpolator())
                            .rotation(0f)
                            .start();
                } else {
                    imageView.setRotation(0f);
                }
            }
        }

        @Override
        public void onClick(@NonNull @NotNull BaseViewHolder helper, @NonNull @NotNull View view, BaseNode data, int position) {
            Knowpoint entity = (Knowpoint) data;
            // The same payload is given for the node being opened and the nodes being closed, so
            // each affected level-0 row rebinds through the payload convert. The tree is updated
            // before the listener is told of the tap.
            getAdapter().expandAndCollapseOther(position, false, true, true, true, EXPAND_COLLAPSE_PAYLOAD, EXPAND_COLLAPSE_PAYLOAD);

            if(onLevelClick!=null){
                onLevelClick.onLevel0(entity.getName());
            }

        }

    }

    public class SecondProvider extends BaseNodeProvider {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_expandable_lv1;
        }

        @Override
        public void convert(@NonNull @NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
            SubKnowPoint entity = (SubKnowPoint) baseNode;
            baseViewHolder.setText(R.id.textLeve0Title, entity.getName());
            // As at level 0, the full bind sets only the title and leaves the arrow to payload
            // binds.
            ImageView imageArrow0 = baseViewHolder.getView(R.id.imageArrow0);
            int count = 0;
            if (entity.getChildNode() != null) {
                count = entity.getChildNode().size();
            }
        }

        @Override
        public void convert(@NonNull @NotNull BaseViewHolder helper, BaseNode data, @NonNull @NotNull List<?> payloads) {
            SubKnowPoint entity = (SubKnowPoint) data;
            int count = 0;
            if (entity.getChildNode() != null) {
                count = entity.getChildNode().size();
            }
            // Unlike level 0, the childless check runs before the payload loop, which gives the
            // same result: no arrow turns.
            if (count == 0) {
                return;
            }

            for (Object payload : payloads) {
                if (payload instanceof Integer && (int) payload == EXPAND_COLLAPSE_PAYLOAD) {
                    // 增量刷新，使用动画变化箭头
                    setArrowSpin(helper, data, true);
                }
            }
        }

        private void setArrowSpin(@NotNull BaseViewHolder helper, BaseNode data, boolean isAnimate) {
            SubKnowPoint entity = (SubKnowPoint) data;
            ImageView imageView = helper.getView(R.id.imageArrow0);
            if (entity.isExpanded()) {
                if (isAnimate) {
                    ViewCompat.animate(imageView).setDuration(200).setInterpolator(new DecelerateInterpolator())
                            .rotation(180f)
                            .start();
                } else {
                    imageView.setRotation(180f);
                }
            } else {
                if (isAnimate) {
                    ViewCompat.animate(imageView).setDuration(200).setInterpolator(new DecelerateInterpolator())
                            .rotation(0f)
                            .start();
                } else {
                    imageView.setRotation(0f);
                }
            }
        }

        @Override
        public void onClick(@NonNull @NotNull BaseViewHolder helper, @NonNull @NotNull View view, BaseNode data, int position) {
            SubKnowPoint entity = (SubKnowPoint) data;
            // Toggles only this node and leaves its siblings as they are, with animation and the
            // shared payload.
            getAdapter().expandOrCollapse(position, true, true, EXPAND_COLLAPSE_PAYLOAD);

            if(onLevelClick!=null){
                onLevelClick.onLevel1(entity.getName());
            }
        }
    }

    public class ThirdProvider extends BaseNodeProvider {
        @Override
        public int getItemViewType() {
            return 2;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_expandable_lv2;
        }

        @Override
        public void convert(@NonNull @NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
            SubKnowPointX entity = (SubKnowPointX) baseNode;
            ImageView imageArrow0 = baseViewHolder.getView(R.id.imageIcon);
            TextView textTitle = baseViewHolder.getView(R.id.textLeve0Title);
            baseViewHolder.setText(R.id.textLeve0Title, entity.getName());
            // equals is called on the leaf's name, so a null selectName simply matches nothing.
            // When several leaves share a name, all of them are highlighted.
            if (entity.getName().equals(selectName)) {
                imageArrow0.setImageResource(R.mipmap.icon_expandable_on);
                textTitle.setTextColor(Color.parseColor("#40ADFF"));
            } else {
                imageArrow0.setImageResource(R.mipmap.icon_expandable_off);
                textTitle.setTextColor(Color.parseColor("#333333"));
            }
        }

        @Override
        public void onClick(@NonNull @NotNull BaseViewHolder helper, @NonNull @NotNull View view, BaseNode data, int position) {
            SubKnowPointX entity = (SubKnowPointX) data;
            // The selection changes only while a listener is set. A tap on the leaf that is
            // already selected returns early, so the listener never gets the same leaf twice in a
            // row.
            if (onLevelClick != null) {
                if (entity.getName().equals(selectName)) return;
               onLevelClick.onLevel2(entity);
               // Updating the selection after the callback redraws the whole list, which moves the
               // highlight to this leaf.
               setSelectName(entity.getName());
            }
        }
    }

    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> list, int position) {
        BaseNode node = list.get(position);
        if (node instanceof Knowpoint) {
            return 0;
        } else if (node instanceof SubKnowPoint) {
            return 1;
        } else if (node instanceof SubKnowPointX) {
            return 2;
        }
        return -1;
    }

    public interface OnLevelClick{
        void onLevel0(String level0Str);
        void onLevel1(String level1Str);
        void onLevel2(SubKnowPointX level2);
    }
    public void setOnLevelClick(OnLevelClick onLevelClick) {
        this.onLevelClick = onLevelClick;
    }

}
