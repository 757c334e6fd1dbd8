/*
 * Lets the user pick one third-level knowledge point for a subject and grade phase, shown as a
 * three-level expandable tree. On creation it restores the last choice saved in SharedPreferences
 * under "knowledge_"+gradeId, asks the ViewModel for the subject list, and then either loads the
 * point tree or shows the subject prompt. Two LiveData observers fill shared fields: the subject
 * list sets subList and work_id, and the point result rebuilds the tree and sets level0Name and
 * level1Name. Adapter clicks update mPointName and json, and the OK button saves them and passes
 * them out through BtnClick. setInfo is the entry point for switching subject, and onDismiss
 * clears the popup's own ViewModelStore.
 */
package com.nordeza.bijiben.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.nordeza.bijiben.R;
import com.nordeza.bijiben.adapter.KnowledgePointNodeAdapter;
import com.nordeza.bijiben.bean.JiucuoPointBean;
import com.nordeza.bijiben.bean.Knowpoint;
import com.nordeza.bijiben.bean.Level2Item;
import com.nordeza.bijiben.bean.SubKnowPoint;
import com.nordeza.bijiben.bean.SubKnowPointX;
import com.nordeza.bijiben.viewmodel.JicuoPopupViewModel;
import com.nordeza.common.base.BaseApp;
import com.nordeza.common.base.BaseGKPopupWindow;
import com.nordeza.common.base.BaseJson;
import com.nordeza.common.support.LaunchTools;
import com.nordeza.common.utils.SpUtils;
import com.nordeza.common.utils.StringHblUtils;
import com.nordeza.common.utils.ToastUtil;
import com.nordeza.common.utils.ViewUtil;
import com.nordeza.gkwxhd.jiucuoben.bean.SubList;

import java.util.ArrayList;
import java.util.List;

//修改知识点弹窗
public class KnowledgePointPopup extends BaseGKPopupWindow implements ViewModelStoreOwner {


    TextView text_title;      //标题
    ImageView pointProgress; //知识点加载进度
    TextView textInfo;      //当前账号提示
    ImageView iv_popup_deleted;      //关闭按钮
    RecyclerView recyclerChange;       //主界面列表
    LinearLayout frameSubject;    //整个科目
    TextView textOk;     //确定按钮
    ImageView imageArrow;       //小箭头
    TextView textSubjectName;       //科目名称
    KnowledgePointNodeAdapter adapter;       //主界面列表
    private BtnClick btnClick;   //回调

    // 自动选中position参数
    private int autoSelectPos = 0;

    /**
     * Field initialisers run before the constructor body, so gradeId is ready when the constructor
     * builds the cache key. The stored string goes through Integer.parseInt, and a non-numeric
     * value throws NumberFormatException. With nothing stored, the grade is 7.
     */
    private int gradeId = Integer.parseInt(SpUtils.INSTANCE.getString("user_grade", "7"));                    //*****当前账号年级*****


    //参数
    private String json;       //提交参数      ********************  用户选择的知识点
    private String level0Name;        //********************  一级知识点
    private String level1Name;       //********************  二级知识点
    private int gradePhase;      //*****学段*****
    private String subjectName; //subjectName
    private int subjectId;//subjectID
    private String mPointName;// 当前三级知识点

    /**
     * Set either by the subject-list observer or by setInfo. It is copied into each chosen
     * Level2Item and passed back in the click callback.
     */
    private int work_id;//接口返回的科目id，回调时传出

    //ViewModel
    private ViewModelStore viewModelStore;
    private JicuoPopupViewModel viewModel;

    LinearLayout first_view;
    SubList subList;

    public KnowledgePointPopup(Context context, String subjectName, int subjectId, String mPointName, int style) {
        super(context);

        //获取上次选择的知识点名称和json

        if(SpUtils.INSTANCE.contains("knowledge_"+gradeId)){
            // The cache entry has the form
            // subjectId-subjectName-level0-level1-point-json-gradePhase, written by the OK
            // handler. For example, "3-Math-A-B-C-[..]-2" splits into seven parts, and indices 2,
            // 3 and 5 give the level names and the json.
            String test = SpUtils.INSTANCE.getString("knowledge_"+gradeId,"");
            String test1[] = test.split("-");
            level0Name = test1[2];
            level1Name = test1[3];
            json = test1[5];
            // The seventh part is used only when it exists and is numeric. Otherwise gradePhase
            // stays 0 and loadPointData works it out from gradeId.
            if(test1.length>6&&StringHblUtils.INSTANCE.isNumeric(test1[6])){
                gradePhase = Integer.parseInt(test1[6]);
            }
        }

        this.subjectName = subjectName;
        this.subjectId = subjectId;
        this.mPointName = mPointName;

        setContentView(onCreateContentView());

        text_title = findViewById(R.id.text_title);
        pointProgress = findViewById(R.id.pointProgress);
        textInfo = findViewById(R.id.textInfo);

        // Style 1 says the given point is already selected and asks the user to adjust it. Any
        // other style presents it as the recommended recent choice. Both fall back to just the
        // grade when no point name is given.
        if(style ==1){
            if(mPointName==null||"".equals(mPointName)){
                textInfo.setText("当前账号为"+gradeIdToStr());
            } else {
                textInfo.setText("当前账号为"+gradeIdToStr()+"，已选中知识点："+ this.mPointName+",请调整修改");
            }
        } else {
            if(mPointName==null||"".equals(mPointName)){
                textInfo.setText("当前账号为"+gradeIdToStr());
            } else {
                textInfo.setText("当前账号为"+gradeIdToStr()+"，推荐最近选择的知识点："+ this.mPointName);
            }
        }


        iv_popup_deleted = findViewById(R.id.iv_popup_deleted);
        recyclerChange = findViewById(R.id.recyclerChange);
        frameSubject = findViewById(R.id.frameSubject);
        textOk = findViewById(R.id.textOk);
        if(style ==1){
            textOk.setText("保存修改");
            text_title.setText("修改本题的归属知识点");
        }
        imageArrow = findViewById(R.id.imageArrow);
        textSubjectName = findViewById(R.id.textSubjectName);
        first_view = findViewById(R.id.first_view);
        textSubjectName.setText(this.subjectName);
        ViewUtil.INSTANCE.onTouchClick(iv_popup_deleted);
        ViewUtil.INSTANCE.onTouchClick(frameSubject);
        ViewUtil.INSTANCE.onTouchClick(textOk);

        // Does nothing unless a callback is set. It rejects an empty point name or a null json. On
        // success it writes the cache entry in the same hyphen order that the constructor parses,
        // reports with type 1, and closes.
        textOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(btnClick!=null){
                    if("".equals(KnowledgePointPopup.this.mPointName)){
                        ToastUtil.INSTANCE.show("您还没有选择知识点哦");
                        return;
                    }
                    if(json ==null){
                        ToastUtil.INSTANCE.show("您还没有选择知识点哦");
                        return;
                    }

                    //选中后的知识点写入缓存
                    String test = KnowledgePointPopup.this.subjectId +"-"+
                            KnowledgePointPopup.this.subjectName +"-"+
                            level0Name +"-"+
                            level1Name +"-"+
                            KnowledgePointPopup.this.mPointName +"-"+
                            json+"-"+
                            gradePhase;

                    SpUtils.INSTANCE.put("knowledge_"+gradeId, test);

                    //回传选中的信息
                    btnClick.click(KnowledgePointPopup.this.subjectName,KnowledgePointPopup.this.subjectId,work_id,1,json,KnowledgePointPopup.this.mPointName);
                    dismiss();
                }
            }
        });

        // Ignored until the subject-list observer has filled subList. It flips the arrow up and
        // hands the anchor view and the list to the callback.
        frameSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btnClick!=null){
                    if(subList==null){
                        return;
                    }
                    changeArrow(1);
                    btnClick.subjectClick(KnowledgePointPopup.this.subjectName,frameSubject,subList);
                }
            }
        });

        iv_popup_deleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        // The ViewModel must exist before loadSub and loadPointData call it. The adapter is
        // created before any result can reach the point observer, which writes into it.
        initViewModel();
        loadSub();


        //初始化UI
        initAdapter();

        //没有上次选择的记录时，显示科目选择
        if(!SpUtils.INSTANCE.contains("knowledge_"+gradeId)){
            this.subjectName = "";
            textSubjectName.setText("请选择");
            pointProgress.setVisibility(View.GONE);
            first_view.setVisibility(View.VISIBLE);
        } else {
            loadPointData();
        }
    }

    /**
     * A status of 1 turns the arrow to 180 degrees; any other value turns it back to 0.
     */
    public void changeArrow(int status){
        if(status==1){
            imageArrow.setRotation(180);
        } else {
            imageArrow.setRotation(0);
        }
    }

    /**
     * 加载RecycleView数据
     */
    private void initAdapter() {
        recyclerChange.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new KnowledgePointNodeAdapter();
        // Picking a leaf always updates mPointName. The json, a one-element array holding a
        // Level2Item tagged with work_id, is rebuilt only when a callback is set. The level 0 and
        // level 1 clicks only record the names used in the cache entry.
        adapter.setOnLevelClick(new KnowledgePointNodeAdapter.OnLevelClick() {
            @Override
            public void onLevel2(SubKnowPointX bean) {
                Level2Item mData = new Level2Item();
                mData.name = bean.getName();
                mData.id = bean.getOrgid();
                mData.gradePhase = bean.getGradePhase();

                mData.subjectId = work_id;
                mData.workSubjectId = bean.subjectId;
                mPointName = bean.getName();
                if(btnClick!=null){
                    json = "[" + GsonUtils.toJson(mData) + "]";
                }
            }

            @Override
            public void onLevel0(String name) {
                level0Name = name;
            }

            @Override
            public void onLevel1(String name) {
                level1Name = name;
            }
        });
        recyclerChange.setAdapter(adapter);
    }


    /**
     * 适配数据，初始化层级关系
     *
     * @param knowpoints 接口返回的列表
     * @return 适配过的列表
     */
    private List<BaseNode> generateData(List<Knowpoint> knowpoints) {
        // Builds the node tree from the three nested lists with everything collapsed. Leaves are
        // attached to their SubKnowPoint, which is then attached to its Knowpoint. A leaf whose
        // name equals mPointName expands both of its parents, records their names, and sets
        // autoSelectPos to i+j+k. For example, i=1, j=2, k=0 gives 3. If several leaves match, the
        // last one wins.
        List<BaseNode> node = new ArrayList<>();

        for (int i = 0; i < knowpoints.size(); i++) {

            Knowpoint knowpoint = knowpoints.get(i);
            knowpoint.setExpanded(false);

            for (int j = 0; j < knowpoint.getSubKnowPoint().size(); j++) {
                SubKnowPoint sub = knowpoint.getSubKnowPoint().get(j);
                sub.setExpanded(false);

                for (int k = 0; k < sub.getSubKnowPoint().size(); k++) {
                    sub.addChildNode(sub.getSubKnowPoint().get(k));

                    if(sub.getSubKnowPoint().get(k).getName().equals(mPointName)){
                        autoSelectPos = i + j + k;
                        level1Name = sub.getName();
                        sub.setExpanded(true);
                        level0Name = knowpoint.getName();
                        knowpoint.setExpanded(true);
                    }
                }

                knowpoint.addChildNode(sub);
            }
            node.add(knowpoint);
        }
        return node;
    }



    //创建布局，并放入容器中
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_konwledge_point);
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        // Returns the store created in initViewModel, which the ViewModelProvider in that method
        // relies on.
        return viewModelStore;
    }

    public interface BtnClick {
        //确认选中的知识点
        void click(String subjectName, int subjectId, int workId,int type,String json,String str);
        //选择科目
        void subjectClick(String subjectName,View view,SubList subList);
    }

    public KnowledgePointPopup setBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
        return this;
    }





    /**
     * 配置当前参数信息年级和科目
     *
     * @param name 科目名称
     * @param id 科目id
     * @param workId 接口返回的科目id
     * @param gradePhase 学段
     */
    public void setInfo(String name, int id,int workId,int gradePhase) {

        this.gradePhase = gradePhase;
        this.subjectName = name;
        this.subjectId = id;
        this.work_id = workId;

        textSubjectName.setText(name);
        textInfo.setText("当前年级："+gradeIdToStr());

        mPointName = "";
        level0Name = "";
        level1Name = "";
        json = "";

        loadPointData();
    }

    private void initViewModel() {
        // The popup acts as its own ViewModelStoreOwner, with the application-wide
        // AndroidViewModelFactory. The observers use observeForever because no LifecycleOwner is
        // involved.
        viewModelStore = new ViewModelStore();
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider
                .AndroidViewModelFactory
                .getInstance(BaseApp.application);
        ViewModelProvider provider = new ViewModelProvider(this, factory);

        viewModel = provider.get(JicuoPopupViewModel.class);


        viewModel.getSubListGkApiV3LiveData().observeForever(new Observer<BaseJson<SubList>>() {
            @Override
            public void onChanged(BaseJson<SubList> subListBaseJson) {
                // Finds the first entry whose work_subject_id matches subjectId and takes its
                // pivot subject_id as work_id. Both values are read as strings and parsed as
                // integers.
                subList = subListBaseJson.getData();
                if(subList==null){
                    return;
                }
                for(int i = 0;i<subList.size();i++){
                    if(subjectId == Integer.parseInt(subList.get(i).getWork_subject_id().toString())){
                        work_id = Integer.parseInt(subList.get(i).getPivot().getSubject_id());
                        break;
                    }
                }
            }
        });
        //请求知识点
        viewModel.getJiucuoPenStateLiveData().observeForever(new Observer<JiucuoPointBean>() {
            @Override
            public void onChanged(JiucuoPointBean jiucuoPointBean) {
                // For a non-empty point list, the tree is rebuilt, and if a point is chosen, the
                // adapter is told the three names. The list then scrolls by autoSelectPos times
                // 35dp, for example 3 × 35dp = 105dp. For a missing or empty result, it shows the
                // empty layout, clears mPointName and shows a toast. The progress image is hidden
                // in both cases.
                if(jiucuoPointBean!=null&&jiucuoPointBean.getResult()!=null&&jiucuoPointBean.getResult().getKnowpoints()!=null&&jiucuoPointBean.getResult().getKnowpoints().size()>0){
                    List<BaseNode> list = generateData(jiucuoPointBean.getResult().getKnowpoints());
                    adapter.setNewData(list);
                    //根据最新选中的内容来展现列表
                    if(mPointName!=null&&!"".equals(mPointName)){
                        adapter.setAllName(level0Name,level1Name,mPointName);
                    }
                    //恢复内容到上一次选择
                    int allHigh = autoSelectPos * SizeUtils.dp2px(35);
                    recyclerChange.scrollBy(0,allHigh);
                } else {
                    ArrayList<BaseNode> list = new ArrayList<>();
                    adapter.setNewData(list);
                    adapter.setEmptyView(R.layout.layout_empty);
                    mPointName="";
                    ToastUtil.INSTANCE.show("当前选择科目【"+KnowledgePointPopup.this.subjectName+"】暂无知识点哦");

                }
                pointProgress.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDismiss() {
        // Clearing the store lets the ViewModel's onCleared run before the base dismiss handling.
        viewModelStore.clear();
        super.onDismiss();
    }

    private void loadSub() {
        // The grade for the subject request comes from LaunchTools, not from the cached gradeId.
        int grade = LaunchTools.Companion.getGrade();
        //请求科目列表
        viewModel.getSubjectsList(grade);

    }



    /**
     * Needs the "user_grade" key; without it, only a toast is shown and no query is sent. A zero
     * gradePhase is derived from gradeId: up to 6 gives 1, 7 to 9 gives 2, and anything higher
     * gives 3. For example, the default grade 7 gives phase 2.
     */
    private void loadPointData() {
        first_view.setVisibility(View.GONE);
        if(!SpUtils.INSTANCE.contains("user_grade")){
            ToastUtil.INSTANCE.show("无法获取年级信息");
            return;
        }else{
            pointProgress.setVisibility(View.VISIBLE);
            if(gradePhase==0){
                //根据年级推算学段
                if(gradeId<=6){
                    gradePhase = 1;
                } else if(gradeId<=9) {
                    gradePhase = 2;
                } else {
                    gradePhase = 3;
                }
            }
            viewModel.queryJYKnowpointTree(subjectId,gradePhase);
        }
    }
    /**
     * 国家级年级转为年级字符串
     */
    private String gradeIdToStr() {
        // Maps grades 1 to 12 to their display names. Any other value gives an empty string, so
        // the info line then shows no grade.
        switch (gradeId) {
            case 1:
                return "一年级";
            case 2:
                return "二年级";
            case 3:
                return "三年级";
            case 4:
                return "四年级";
            case 5:
                return "五年级";
            case 6:
                return "六年级";
            case 7:
                return "七年级";
            case 8:
                return "八年级";
            case 9:
                return "九年级";
            case 10:
                return "高一";
            case 11:
                return "高二";
            case 12:
                return "高三";
        }
        return "";
    }
}
