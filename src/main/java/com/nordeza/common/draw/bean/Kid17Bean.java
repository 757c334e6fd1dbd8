/*
 * Describes one page as a tree of public-field data holders: page and book metadata, the page's
 * areas with rectangular coordinates and hot spots, and lists of PageHwr entries. Every nested
 * class implements Serializable, but Java serialization of the tree succeeds only if the runtime
 * objects in its lists, such as PageHwr and Paopao instances, are serializable too.
 */
package com.nordeza.common.draw.bean;

import java.io.Serializable;
import java.util.List;

public class Kid17Bean implements Serializable {

    /**
     * Sole entry into the tree; it is null until assigned, so readers must check it before
     * descending.
     */
    public MyGetJiaoFu17PageInfoDTO my_getJiaoFu17PageInfo;

    public static class MyGetJiaoFu17PageInfoDTO implements Serializable {

        public PageBaseInfoDTO pageBaseInfo;
        public BookBaseInfoDTO bookBaseInfo;
        public List<PageAreaListDTO> pageAreaList;
        public  List<PageHwr> pageHwrList;
        /**
         * Elements are typed as Object, so they carry no compile-time structure and must be cast
         * by whoever reads them.
         */
        public  List<Object> noSaveHwrList;

        public static class PageBaseInfoDTO implements Serializable{

            public String pageKey;
            /**
             * The page number and the four size fields are ints that default to 0, so a zero size
             * cannot be told apart from one never set.
             */
            public int page_number;
            public String image_url;
            public int px_width;
            public int px_height;
            public int mm_width;
            public int mm_height;
            public BusinessPropsDTO businessProps;
            public List<BookPrtPageIDDTO> bookPrtPageID;

            /**
             * Empty class; it shares its simple name with the other BusinessPropsDTO classes here,
             * which are separate types told apart only by their enclosing class.
             */
            public static class BusinessPropsDTO implements Serializable{
            }

            public static class BookPrtPageIDDTO implements Serializable{

                public String pageType;
                public String pageID;
                public String sizeType;
            }
        }

        public static class BookBaseInfoDTO implements Serializable{

            public String bookID;
            public String bookName;
            public BookTypeDTO bookType;
            public int pageCount;
            public BusinessPropsDTO businessProps;

            public static class BookTypeDTO implements Serializable{

                public int code;
            }

            public static class BusinessPropsDTO implements Serializable{
            }
        }

        public static class PageAreaListDTO implements Serializable{

            public String id;
            public CoordinateDTO coordinate;
            public BusinessPropsDTO businessProps;
            public List<String> businessType;
            public List<HotSpotListDTO> hotSpotList;

            /**
             * Separate from the hot spot's CoordinateDTO despite identical fields, so a value of
             * one cannot be assigned to the other without copying its four doubles.
             */
            public static class CoordinateDTO implements Serializable{

                public double x1;
                public double x2;
                public double y1;
                public double y2;
            }

            public static class BusinessPropsDTO implements Serializable{

                public String extendProps;
                /**
                 * Inner lists hold Object, so each group entry must be cast by the reader.
                 */
                public List<List<Object>> hotSpotsGroupList;
                public List<PlayListDTO> playList;
                public List<String> answerMode;

            }

            public static class HotSpotListDTO implements Serializable{

                public String id;
                public List<String> hotSpotType;
                public CoordinateDTO coordinate;
                public BusinessPropsDTO businessProps;
                /**
                 * Per-hot-spot state held next to the descriptive fields; errorNumber starts at 0
                 * and the three flags start false.
                 */
                public String localAnswer;
                public int errorNumber;
                public boolean isRight;
                public boolean isSubmit;
                public boolean isAddImage;

                public static class CoordinateDTO implements Serializable{

                    public double x1;
                    public double x2;
                    public double y1;
                    public double y2;
                }

                public static class BusinessPropsDTO implements Serializable{

                    public String myGroupID;
                    public String recognizeType;
                    public String commandValue;
                    /**
                     * These int fields default to 0 when never set, and both colour fields are
                     * plain strings.
                     */
                    public int paopaoSelectNum;
                    public int lineItemSort;
                    public int widthBg;
                    public String goPage;
                    public String drawColorHex;
                    public String selectColorHex;
                    public String extendProps;
                    public List<String> groupIDList;
                    public List<Paopao> paopaoList;
                    public List<String> fillAnswerList;
                    /**
                     * Uses the same PlayListDTO type as playAudio and the area-level playList.
                     */
                    public List<PlayListDTO> playList;
                    public List<PlayListDTO> playAudio;
                }
            }
        }
    }
}
