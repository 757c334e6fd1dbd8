package com.nordeza.common.entity;

import java.util.List;

/**
 * Reply of the photo search (searchQues/imgSearchQues): the best matching question as HTML, the
 * search id kept with the uploaded wrong topic, and the question's knowledge points.
 */
public class PhotoSearchResultBean {

    private HtmlListBean htmlList;
    private ResultBean result;
    private List<KnowledgeBean> knowledges;

    public HtmlListBean getHtmlList() {
        return htmlList;
    }

    public void setHtmlList(HtmlListBean htmlList) {
        this.htmlList = htmlList;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public List<KnowledgeBean> getKnowledges() {
        return knowledges;
    }

    public void setKnowledges(List<KnowledgeBean> knowledges) {
        this.knowledges = knowledges;
    }

    /** Question, explanation and answer as HTML. */
    public static class HtmlListBean {
        private String ques;
        private String jiexi;
        private String answer;

        public String getQues() {
            return ques;
        }

        public void setQues(String ques) {
            this.ques = ques;
        }

        public String getJiexi() {
            return jiexi;
        }

        public void setJiexi(String jiexi) {
            this.jiexi = jiexi;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }

    public static class ResultBean {
        private SearchResultBean search_result;

        public SearchResultBean getSearch_result() {
            return search_result;
        }

        public void setSearch_result(SearchResultBean search_result) {
            this.search_result = search_result;
        }
    }

    public static class SearchResultBean {
        private long image_search_id;

        public long getImage_search_id() {
            return image_search_id;
        }

        public void setImage_search_id(long image_search_id) {
            this.image_search_id = image_search_id;
        }
    }

    public static class KnowledgeBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
