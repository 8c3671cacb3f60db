package hisw.news.detail.comment;

import hisw.news.detail.R;

/**
 * 评论表情：表情图片资源，按表情面板里的顺序排列。
 * A comment carries an expression as "#expression_<index>*", the index into this array, so the
 * order must not change once comments have been sent.
 */
public class Expressions {

    /** 3 rows of the 7-column expression grid */
    public static final int[] EXPRESSIONS_RESOURCES = {
            R.drawable.news_detail_expression_01,
            R.drawable.news_detail_expression_02,
            R.drawable.news_detail_expression_03,
            R.drawable.news_detail_expression_04,
            R.drawable.news_detail_expression_05,
            R.drawable.news_detail_expression_06,
            R.drawable.news_detail_expression_07,
            R.drawable.news_detail_expression_08,
            R.drawable.news_detail_expression_09,
            R.drawable.news_detail_expression_10,
            R.drawable.news_detail_expression_11,
            R.drawable.news_detail_expression_12,
            R.drawable.news_detail_expression_13,
            R.drawable.news_detail_expression_14,
            R.drawable.news_detail_expression_15,
            R.drawable.news_detail_expression_16,
            R.drawable.news_detail_expression_17,
            R.drawable.news_detail_expression_18,
            R.drawable.news_detail_expression_19,
            R.drawable.news_detail_expression_20,
            R.drawable.news_detail_expression_21
    };
}
