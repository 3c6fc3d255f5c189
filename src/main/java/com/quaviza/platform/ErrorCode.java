/*
 * Defines a fixed set of error values, each with a numeric code and optionally a message and a
 * category, and turns one into a Bundle or a log string. The constructors are private, so only the
 * constants below exist. Because equals is not overridden, two constants are equal only when they
 * are the same instance. Code 0 is the one non-error value.
 */
package com.quaviza.platform;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Fields are set only in the constructors and no setter exists, so a constant never changes after
 * it is built.
 */
public class ErrorCode {

	/**
	 * The only constant for which isError returns false.
	 */
	public static final ErrorCode OK = new ErrorCode(0);

	/**
	 * A null message has the same effect as the one-argument constructor, and toBundle then leaves
	 * out errmsg.
	 */
	public static final ErrorCode ERROR_NEG100 = new ErrorCode(-100, null);
	public static final ErrorCode ERROR_NEG101 = new ErrorCode(-101, "文件格式错误，无法打开");
	public static final ErrorCode ERROR_NEG1 = new ErrorCode(-1);

	public static final ErrorCode ERROR_100000 = new ErrorCode(100000);
	

	public static final ErrorCode ERROR_50000 = new ErrorCode(50000);
	public static final ErrorCode ERROR_80000 = new ErrorCode(80000);
	public static final ErrorCode ERROR_80099 = new ErrorCode(80099);
	/**
	 * These carry only a category, so their Bundle has errcode and category but no errmsg.
	 */
	public static final ErrorCode ERROR_50014 = new ErrorCode(50014, null,"UNEXPECTEDFILE");
	public static final ErrorCode ERROR_50017 = new ErrorCode(50017, null,"UNEXPECTEDFILE");
	public static final ErrorCode ERROR_80001 = new ErrorCode(80001, null,"UNEXPECTEDFILE");
	public static final ErrorCode ERROR_800016 = new ErrorCode(800016, null,"UNEXPECTEDFILE");
	/**
	 * Shares code 50001 with ERROR_50001_DAMAGED, so checks by code cannot tell the two apart;
	 * only the message and category differ.
	 */
	public static final ErrorCode ERROR_50001_NOT_PPT = new ErrorCode(50001, "非PPT格式文件", "UNEXPECTEDFILE");
	public static final ErrorCode ERROR_50002_OLD_VERSION = new ErrorCode(50002, "暂不支持打开Office95及之前版本的文档");
	public static final ErrorCode ERROR_50003_DECRYPT = new ErrorCode(50003, "文档解密失败");
	public static final ErrorCode ERROR_50011 = new ErrorCode(50011, "文档解析失败");
	public static final ErrorCode ERROR_50012 = new ErrorCode(50012, "文档解析失败");
	public static final ErrorCode ERROR_50013 = new ErrorCode(50013, "文档解析失败");
	public static final ErrorCode ERROR_50015_TOO_LARGE = new ErrorCode(50015, "文件太大，暂不支持打开");
	public static final ErrorCode ERROR_50016 = new ErrorCode(50016, "文件格式错误，无法打开","UNEXPECTEDFILE");
	public static final ErrorCode ERROR_50001_DAMAGED = new ErrorCode(50001, "文件或有损坏，无法打开");
	public static final ErrorCode ERROR_80011_MISSING =new ErrorCode(80011, "文件已不存在","UNEXPECTEDFILE");
	public static final ErrorCode ERROR_800012 = new ErrorCode(800012, "文件或有损坏，无法打开");	
	public static final ErrorCode ERROR_800013 = new ErrorCode(800013, "文件或有损坏，无法打开");
	public static final ErrorCode ERROR_800014 = new ErrorCode(800014, "文件或有损坏，无法打开");
	public static final ErrorCode ERROR_800017 = new ErrorCode(800017, "文件或有损坏，无法打开");
	public static final ErrorCode ERROR_800018 = new ErrorCode(800018);

	public static final ErrorCode ERROR_70000 = new ErrorCode(70000);
	public static final ErrorCode ERROR_70099 = new ErrorCode(70099);
	public static final ErrorCode ERROR_70098 = new ErrorCode(70098);
	public static final ErrorCode ERROR_700016 = new ErrorCode(700016);
	public static final ErrorCode ERROR_70011_MISSING = new ErrorCode(70011, "文件已不存在","UNEXPECTEDFILE");
	public static final ErrorCode ERROR_700012 = new ErrorCode(700012, "文件或有损坏，无法打开");
	public static final ErrorCode ERROR_700013 = new ErrorCode(700013, "文件或有损坏，无法打开");
	public static final ErrorCode ERROR_700014 = new ErrorCode(700014, "文件或有损坏，无法打开");
	public static final ErrorCode ERROR_700015_NOT_WORD = new ErrorCode(700015, "非Word格式文件","UNEXPECTEDFILE");
	public static final ErrorCode ERROR_700017 = new ErrorCode(700017);
	public static final ErrorCode ERROR_700018 = new ErrorCode(700018);

	public static final ErrorCode ERROR_40000 = new ErrorCode(40000);
	public static final ErrorCode ERROR_40001 = new ErrorCode(40001);
	public static final ErrorCode ERROR_40002 = new ErrorCode(40002);
	public static final ErrorCode ERROR_40003 = new ErrorCode(40003);
	public static final ErrorCode ERROR_40004 = new ErrorCode(40004);
	public static final ErrorCode ERROR_40005 = new ErrorCode(40005);
	public static final ErrorCode ERROR_40006 = new ErrorCode(40006);
	
	public static final ErrorCode ERROR_70001 = new ErrorCode(70001);
	public static final ErrorCode ERROR_70002 = new ErrorCode(70002);
	/**
	 * Same code as ERROR_700015_NOT_WORD, but without its message or category.
	 */
	public static final ErrorCode ERROR_700015_ALT = new ErrorCode(700015);
	
	public static final ErrorCode ERROR_90000 = new ErrorCode(90000);
	public static final ErrorCode ERROR_90027 = new ErrorCode(90027);	
	public static final ErrorCode ERROR_100002 = new ErrorCode(100002);
	/**
	 * Refers to the same instance as ERROR_90000 rather than creating a new one, so the two are
	 * identical.
	 */
	public static final ErrorCode ERROR_90000_ALIAS = ERROR_90000;	
	public static final ErrorCode ERROR_90001 = new ErrorCode(90001);
	public static final ErrorCode ERROR_90016 = new ErrorCode(90016);
	public static final ErrorCode ERROR_90011_MISSING = new ErrorCode(90011, "文件已不存在","UNEXPECTEDFILE");
	public static final ErrorCode ERROR_90012 = new ErrorCode(90012, "文件或有损坏，无法打开");
	public static final ErrorCode ERROR_90013 = new ErrorCode(90013, "文件或有损坏，无法打开");
	public static final ErrorCode ERROR_90014 = new ErrorCode(90014, "文件或有损坏，无法打开");
	public static final ErrorCode ERROR_90021_OPEN_FAILED = new ErrorCode(90021, "文件打开失败");
	public static final ErrorCode ERROR_90018 = new ErrorCode(90018, "文件或有损坏，无法打开","UNEXPECTEDFILE");
	public static final ErrorCode ERROR_90019 = new ErrorCode(90019, "文件或有损坏，无法打开");
	public static final ErrorCode ERROR_90002 = new ErrorCode(90002);
	public static final ErrorCode ERROR_90015 = new ErrorCode(90015);
	public static final ErrorCode ERROR_90017 = new ErrorCode(90017);
	public static final ErrorCode ERROR_90032 = new ErrorCode(90032);
	public static final ErrorCode ERROR_100001 = new ErrorCode(100001);
	public static final ErrorCode ERROR_90020 = new ErrorCode(90020);
	public static final ErrorCode ERROR_90022 = new ErrorCode(90022);
	public static final ErrorCode ERROR_90023 = new ErrorCode(90023);
	public static final ErrorCode ERROR_90024 = new ErrorCode(90024);
	public static final ErrorCode ERROR_90025 = new ErrorCode(90025);
	public static final ErrorCode ERROR_90026 = new ErrorCode(90026);
	public static final ErrorCode ERROR_90029 = new ErrorCode(90029);
	public static final ErrorCode ERROR_90030 = new ErrorCode(90030);
	public static final ErrorCode ERROR_90031 = new ErrorCode(90031);
	/**
	 * Same code as ERROR_90032; only this constant adds a message and a category.
	 */
	public static final ErrorCode ERROR_90032_LEGACY_EXCEL = new ErrorCode(90032, "暂不支持旧版本(Office95及以前)的Excel文件.", "UNEXPECTEDFILE");
	

	/**
	 * Defaults to 0, but every constructor overwrites it.
	 */
	private int code = 0;
	private String message = null;
	/**
	 * Stays null unless the three-argument constructor sets it.
	 */
	private String category = null;

	/**
	 * Leaves message and category null, so toBundle emits only errcode.
	 */
	private ErrorCode(int code) {
		this.code = code;
	}

	private ErrorCode(int code, String message) {
		this.code = code;
		this.message = message;
	}
	
	private ErrorCode(int code, String message, String category){
		this.code = code;
		this.message = message;
		this.category = category;
	}

	public int getCode(){
		return code;
	}
	
	/**
	 * True for any non-zero code, so ERROR_NEG1 (-1) counts as an error just as ERROR_50000 does.
	 */
	public boolean isError(){
		return code!=0;
	}
	
	/**
	 * Always sets errcode, and adds errmsg and category only when they are non-empty, since
	 * TextUtils.isEmpty rejects both null and "". For ERROR_50014 the Bundle holds only errcode
	 * 50014 and category UNEXPECTEDFILE.
	 */
	public Bundle toBundle(){
		Bundle bundle = new Bundle();
		bundle.putInt("errcode", code);
		if (!TextUtils.isEmpty(message))
			bundle.putString("errmsg", message);
		if (!TextUtils.isEmpty(category)) {
			bundle.putString("category", category);
		}
		return bundle;
	}

	/**
	 * Leaves out the category, and a missing message prints as "msg:null", as in "code:50000"
	 * followed by a tab and "msg:null".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("code:" + code + " \tmsg:" + message);
		return sb.toString();
	}


}
