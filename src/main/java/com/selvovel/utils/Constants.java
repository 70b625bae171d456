/*
 * Shared string constants: a character-encoding name, the separators used to assemble a query
 * string, and short fixed keys and values.
 */
package com.selvovel.utils;

public class Constants {
	
	public static final String ENCODING_UTF_8 = "UTF-8";
	
	public static final String EQUALER = "=";
	
	public static final String QUESTION_MARK = "?";
	
	public static final String AND = "&";
	
	public static final String _CODE_BOOK_DEFAULT_OWNER_ = "system";
	
    /**
     * Unlike the other _CODE_BOOK_ keys, this one already ends with the EQUALER separator, so a
     * value can be appended to it directly.
     */
    public static final String _CODE_BOOK_PLACEHOLDER_ = "_c_b_p_=";

    public static final String _CODE_BOOK_ONE_ = "_c_b_o_";

    public static final String _CODE_BOOK_TWO_ = "_c_b_t_";

    public static final String _CODE_BOOK_RESULTER_ = "_c_b_r_";
    
    public static final String _CHECK_CODE_KEY = "_l_";
    
    /**
     * A complete key=value pair, ready to follow QUESTION_MARK or AND in a query string.
     */
    public static final String SECURITY_URI_FLAG= "_s_u_f_=true";
    
    public static final String ENCODE_URL_PREFIX = "WW91cnNJc01pbmVBbmRNaW5lSXNTdGlsbE1pbmUv";
}
