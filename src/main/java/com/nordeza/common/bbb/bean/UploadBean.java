/*
 * A two-level request body: query holds the mutation text and variables its arguments. Serialized,
 * it becomes an object with query and a nested variables object carrying pageType, pageID,
 * sizeType and coordinate.
 */
package com.nordeza.common.bbb.bean;

/**
 * The GraphQL request that uploads one stored pen stroke (UploadApi.UploadPenBiji): the mutation
 * text and its variables.
 */
public class UploadBean {
    private String query;
    private VariablesBean variables;

    public String getQuery() { return query; }
    public void setQuery(String query) { this.query = query; }
    public VariablesBean getVariables() { return variables; }
    public void setVariables(VariablesBean variables) { this.variables = variables; }

    /**
     * Static nested, so it can be created and filled without an UploadBean. pageID and pageType
     * are strings here, unlike the int columns of Stroke.
     */
    public static class VariablesBean {
        private String pageType;
        private String pageID;
        private String sizeType;
        /** The stroke's points as stored, sent as the mutation's Json argument. */
        private Object coordinate;

        public String getPageType() { return pageType; }
        public void setPageType(String pageType) { this.pageType = pageType; }
        public String getPageID() { return pageID; }
        public void setPageID(String pageID) { this.pageID = pageID; }
        public String getSizeType() { return sizeType; }
        public void setSizeType(String sizeType) { this.sizeType = sizeType; }
        public Object getCoordinate() { return coordinate; }
        public void setCoordinate(Object coordinate) { this.coordinate = coordinate; }
    }
}
