/*
 * Static helpers for the text the program formats and parses: number grouping and rounding,
 * fixed-width date and time strings, phone numbers, byte-length limits for EUC-KR and UTF-8
 * fields, hex and URL encoding, and small substring utilities. The methods are independent and
 * keep no state except m_strLastError, which only the URL helpers write. Most parsing helpers
 * return 0, an empty string or null on bad input instead of throwing. The substring helpers and
 * hexStringToByteArray do let index exceptions through.
 */
package myCommon;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Vector;

public class myFormat
{
	/**
	 * Holds the text of the last URLEncode or URLDecode failure; a later success does not clear
	 * it.
	 */
	public static String m_strLastError;

    /**
     * 콤마를 찍어준다.
     *
     * @param   Value  콤마를 찍을 숫자
     * @param   nPoint 소숫점 뒤의 자리 수만큼 표시한다.
     *                 0 이하일 경우 .을 표시 안함.
     */
    public static String FormatComma( double Value, int nPoint )
    {
        // Builds a DecimalFormat pattern such as #,##0.00 for nPoint 2, so 1234.567 becomes
        // 1,234.57; an nPoint of 0 or less gives whole numbers with grouping only.
        String strPoint = "#,##0";
        if( nPoint > 0 )
        {
            strPoint += ".";
            for(int i=0; i<nPoint; i++)
                strPoint += "0";
        }
        DecimalFormat df    = new DecimalFormat(strPoint);
        return df.format(Value);
    }

    public static String FormatComma( int Value, int nPoint )
    {
        return FormatComma( (double)Value, nPoint );
    }

    public static String FormatComma( String strValue, int nPoint )
    {
        // Double.parseDouble throws NumberFormatException on text such as 1,234, so only plain
        // numeric strings are accepted.
        return FormatComma( Double.parseDouble( strValue ), nPoint );
    }

    public static int ATOI( String value )
    {
        // Returns 0 both for "0" and for any text that fails to parse, including null and values
        // beyond int range, so callers cannot tell these apart.
        int n = 0;
        try
        {
            n = Integer.parseInt( value );
        }
        catch(NumberFormatException e)
        {
            e.printStackTrace();
        }
	    return n;
    }
    public static long ATOL( String value )
    {
        // Same fallback to 0 as ATOI, over the long range.
        long n = 0;
        try
        {
            n = Long.parseLong( value );
        }
        catch(NumberFormatException e)
        {
            e.printStackTrace();
        }
	    return n;
    }

    public static String ITOA( int value )
    {
        return Integer.toString(value);
    }
    public static String LTOA( long value )
    {
        return Long.toString(value);
    }

    public static String BTOA(boolean value ) {  return String.valueOf(value); }

    public static double Round( double value, int dec )
    {
        // Rounds half up by shifting: 1.25 with dec 1 gives floor(12.5 + 0.5) = 13, times 0.1,
        // about 1.3, while -1.25 goes to about -1.2; the result carries binary rounding error.
        return Math.floor(value*Math.pow(10,dec) + 0.5) * Math.pow(10,-dec);
    }
    public static String Round( String value, int dec )
    {
	    // Works on an integer string, dropping its last dec digits and rounding on the first
	    // dropped one: "12355" with dec 2 keeps "123", sees 5 and returns "124", while "-1250"
	    // gives "-13". The result stays scaled down and is not padded back with zeros, and text no
	    // longer than dec is returned unchanged.
	    if( value.length() <= dec )
		    return value;

	    String strValue;
	    strValue = value.substring(0, value.length()-dec);
	    // A non-numeric prefix becomes 0 through ATOI.
	    int n = ATOI(strValue);
	
	    // 잘려나가는 첫 자리로 반올림
	    // away from zero, so a negative value goes one down
	    strValue = String.format("%d", (dec > 0 && value.charAt( value.length() - dec ) - '0' >= 5 ? (value.startsWith("-") ? n - 1 : n + 1) : n) );
	    return strValue;
    }

    /**
     * 시간을 00:00:00 형태로 포맷화 시킨다
     *
     * @param	nTime 입력 변수 초
     * @return	Format화 된 시간 문자열
     */
    public static String FormatSecToHour( int nTime )
    {
        int nHour 		= 0;
        int nMinutes   	= 0;
        int nSec 		= 0;

	    String strResult;

	    if( nTime == 0 )
		    return "00:00:00";

		// Hours are not capped at 24, so 90000 seconds gives 25:00:00, and 3725 gives 01:02:05.
		nHour 		= nTime / 3600;
		nMinutes 	= (nTime % 3600) / 60;
	    nSec 		= nTime % 60;
	    strResult   = String.format("%02d:%02d:%02d", nHour, nMinutes, nSec);
	    return strResult;
    }

    /// <summary>
    /// 날짜포맷
    /// </summary>
    /// <param name="strSource">입력값</param>
    /// <param name="strDelimiter">구분문자</param>
    /// <returns>포맷결과</returns>
    public static String FormatDate( String strSource, String strDelimiter )
    {
        String strResult = "";
        // Only the length is checked, not the characters: "12345678" with "-" gives "1234-56-78",
        // and any other length gives an empty string.
        if( strSource.length() != 8 )
            return "";

        strResult += strSource.substring(0, 4);
        strResult += strDelimiter;
        strResult += strSource.substring(4, 6);
        strResult += strDelimiter;
        strResult += strSource.substring(6, 8);
        return strResult;
    }

    /// <summary>
    /// 시간포맷
    /// </summary>
    /// <param name="strSource">입력값</param>
    /// <param name="strDelimiter">구분문자</param>
    /// <returns>포맷결과</returns>
    public static String FormatTime( String strSource, String strDelimiter )
    {
        String strResult = "";
        // Same rule for six characters: "123456" with ":" gives "12:34:56".
        if( strSource.length() != 6 )
            return "";

        strResult += strSource.substring(0, 2);
        strResult += strDelimiter;
        strResult += strSource.substring(2, 4);
        strResult += strDelimiter;
        strResult += strSource.substring(4, 6);
        return strResult;
    }

    /**
     * 문자열중에 숫자만 추출한다.
     *
     * @param	sIn 입력 문자열
     * @return	숫자만 있는 문자열
     */
    public static String AbstractDigit( String sIn )
    {
	    String sOut="";

	    for(int i = 0; i < sIn.length(); i++)
	    {
            // Character.isDigit accepts digits from any Unicode script, not only 0 to 9.
            if( Character.isDigit(sIn.charAt(i)) )
                sOut += sIn.charAt(i);
	    }

	    return sOut;
    }
    public static String AbstractDigitMoney( String sIn )
    {
	    String sOut = "";

	    for(int i = 0; i < sIn.length(); i++)
	    {
            // Keeps minus signs and dots wherever they occur, so "$-1,234.50" becomes "-1234.50",
            // but "1-2" stays "1-2", which the To parsers then reject.
            if( Character.isDigit(sIn.charAt(i)) || sIn.charAt(i) == '-' || sIn.charAt(i) == '.' )
			    sOut += sIn.charAt(i);
	    }
	
	    return sOut;
    }

    /**
     * 문자열안의 특정위치에 다른 문자열 삽입
     *
     * @param	sIn 입력 문자열
     *          nPos 삽입 위치
     *          sInsert 삽입할 문자열
     * @return	결과 문자열
     */
    public static String insertString(String sIn, int nPos, String sInsert)
    {
	    String sOut = "";

	    // Inserts right after index nPos-1, so "12345678", 4, "-" gives "1234-5678"; an nPos of 0,
	    // negative or beyond the length adds nothing, while nPos equal to the length appends at
	    // the end.
	    for(int i =0; i < sIn.length(); i++)
	    {
		    sOut += sIn.charAt(i);

		    if(i == nPos-1)
			    sOut += sInsert;
	    }

	    return sOut;
    }
    /**
     * 전화번호 포맷으로변환
     *
     * @param	strFromNum 입력 전화번호
     * @param	strTail    사용하지 않음
     * @return	결과 문자열
     */
    public static String FormatTelNum(String strFromNum, String strTail)
    {
        String strToNum = AbstractDigit(strFromNum);

	    // Numbers of 5 to 12 digits get hyphens, and other lengths come back as bare digits. The
	    // second insert counts the first hyphen, so 123456789 becomes 12-3456789 and then
	    // 12-345-6789. A 10-digit number starting 02 splits 2-4-4, other 10-digit ones 3-3-4, and
	    // 12 digits 4-4-4. 11 digits split 3-4-4, and 5 digits give 123-45 because the second
	    // position lies past the end.
	    if( strToNum.length() >= 5 && strToNum.length() <= 12 )
	    {
		    if( strToNum.length() == 8 )
			    strToNum = insertString(strToNum, 4, "-");
		    else if( strToNum.length() == 9 )
			    strToNum = insertString(insertString(strToNum, 2, "-"), 6, "-");
		    else if( strToNum.substring(0, 2).equals("02") && strToNum.length() == 10 ) // 서울
			    strToNum = insertString(insertString(strToNum, 2, "-"), 7, "-");
		    else if( strToNum.length() == 10 )
			    strToNum = insertString(insertString(strToNum, 3, "-"), 7, "-");
		    else if( strToNum.length() == 12 )
			    strToNum = insertString(insertString(strToNum, 4, "-"), 9, "-");
		    else
			    strToNum = insertString(insertString(strToNum, 3, "-"), 8, "-");
	    }
		return strToNum;
    }

    /**
     * 문자열을 구분자로 해서 잘라낸다.
     *
     * @param	VectorOut      분해한 결과물을 담을 문자열 백터
     *          cDelimiter     구분자 (정규식)
     *          strMsg         원본문자열
     *          bRealExplode   true 이면 각 항목의 앞뒤 공백을 제거한다
     * @return	항상 true
     */
    public static boolean Explode(Vector<String> VectorOut, String cDelimiter, String strMsg, boolean bRealExplode)
    {
        // Clears VectorOut first, then splits with cDelimiter as a regular expression, so
        // characters such as | or . must be escaped. The -1 limit keeps trailing empty fields,
        // turning "a,,b," into a, empty, b, empty, and an empty strMsg into one empty item.
        VectorOut.clear();

        String [] values = strMsg.split(cDelimiter, -1);
        for (int i = 0; i < values.length; i++)
        {
            if( bRealExplode )
                VectorOut.add(values[i].trim());
            else
                VectorOut.add(values[i]);
        }

        return true;
    }

    /**
     * EUCKR 코드를 UTF8 로 반환한다
     *
     * @param	strEUCKR_CODE - EUCKR 코드
     * @return	반환된 UTF8 값
     */
    public static String EUCKR_TO_UTF8( String strEUCKR_CODE )
    {
	    try
	    {
		    // Encodes and decodes with the same UTF-8 charset, so for ordinary text the result
		    // equals the input; an exception gives an empty string.
		    return new String(strEUCKR_CODE.getBytes("utf-8"), "utf-8");
	    }
	    catch( Exception e )
	    {
		    return "";
	    }
    }
    /**
     * UTF8 코드를 EUCKR 로 반환한다
     *
     * @param	strUTF8_CODE - UTF8 코드
     * @return	반환된 EUCKR 값
     */
    public static String UTF8_TO_EUCKR( String strUTF8_CODE )
    {
	    try
	    {
		    // Round-trips through EUC-KR, so characters it cannot encode come back as the
		    // charset's replacement character while the rest are unchanged.
		    return new String(strUTF8_CODE.getBytes( "euc-kr"), "euc-kr");
	    }
	    catch( Exception e )
	    {
		    return "";
	    }
    }

    /**
     * EUCKR 코드를 전문상에서 실제 바이트 수로 반환한다
     *
     * @param	strEUCKR_CODE - EUCKR 코드
     * @return	반환된 바이트 수
     */
    public static int EUCKR_HLen( String strEUCKR_CODE )
    {
	    try
	    {
		    // Counts encoded bytes, as a fixed-width field would: a Hangul syllable that EUC-KR
		    // encodes takes 2 bytes and ASCII takes 1; an unsupported charset gives 0.
		    byte [] b = strEUCKR_CODE.getBytes("euc-kr");
		    return b.length;
	    }
	    catch( Exception e )
	    {
		    return 0;
	    }
    }

    /**
     * UTF8 코드를 전문상에서 실제 바이트 수로 반환한다
     *
     * @param	strUTF8_CODE - UTF8 코드
     * @return	반환된 바이트 수
     */
    public static int UTF8_HLen( String strUTF8_CODE )
    {
	    try
	    {
		    // In UTF-8 a Hangul syllable takes 3 bytes and ASCII 1.
		    byte [] b = strUTF8_CODE.getBytes("utf-8");
		    return b.length;
	    }
	    catch( Exception e )
	    {
		    return 0;
	    }
    }
	
    public static String toString( int i )
    {
        String sz;
        sz = String.format("%d", i);
        return sz;
    }

    public static String toString( long l )
    {
        String sz;
        sz = String.format("%d", l );
        return sz;
    }

    public static String ToString(double d, int nDecimal )
    {
        String sz;
        // Builds the pattern from nDecimal, so 3.14159 with 2 uses %.2f and gives 3.14;
        // String.format uses the default locale, which may print a comma as the decimal separator.
        sz = String.format("%d", nDecimal );
        String format = "%." + sz + "f";
        sz = String.format(format, d );
        return sz;
    }

    public static int ToInt( String sz )
    {
        int nValue;
        try
        {
            String szValue = AbstractDigitMoney(sz).replaceAll("\\..*", "");   // the decimal part is cut
            // "1,234.56" reduces to 1234.56 and then 1234; text with no digits, a lone minus, or a
            // value beyond int range parses as 0.
            nValue = Integer.parseInt(szValue);
        }
        catch(NumberFormatException e)
        {
            e.printStackTrace();
            nValue = 0;
        }
        return nValue;
    }
    public static long ToLong( String sz )
    {
        long nValue;
        try
        {
            String szValue = AbstractDigitMoney(sz).replaceAll("\\..*", "");   // the decimal part is cut
            nValue = Long.parseLong( szValue );
        }
        catch(NumberFormatException e)
        {
            e.printStackTrace();
            nValue = 0;
        }
        return nValue;
    }
    public static double ToDouble( String sz )
    {
        double lfValue;
        try
        {
            String szValue = AbstractDigitMoney(sz);
            // Keeps the fraction, so "1,234.56" gives 1234.56; two dots or misplaced minus signs
            // fall back to 0.0.
            lfValue = Double.parseDouble( szValue );
        }
        catch(NumberFormatException e)
        {
            e.printStackTrace();
            lfValue = 0.0;
        }
        return lfValue;
    }

    /**
     * 문자열을 nLen 바이트 이내로 자른다. (0x7F 초과 문자는 nCharLen 바이트로 계산)
     */
    public static String subStringBytes (String s, int nLen, int nCharLen )
    {
        // null, empty and the literal text "null" all yield an empty result.
        if (s == null || "".equals(s) || "null".equals(s)) {
            s = "";
        }
        int nCount = 0; // 남길 글자 수
        int b = 0;      // 누적 바이트 수
        // Counts UTF-16 chars above 127 as nCharLen bytes and others as 1, stopping before the
        // first char that would pass nLen. With nCharLen 2 and nLen 5, two ASCII letters followed
        // by two wide chars keep the letters and one wide char (4 bytes). A surrogate pair counts
        // as two wide chars, and nLen 0 or less gives an empty string.
        for (int i = 1; i <= s.length(); i++)
        {
            if (s.charAt(i-1) > 127)
            {
                if (nLen < b + nCharLen)
                {
                    break;
                }
                b += nCharLen;
                nCount++;
            }
            else
            {
                if (nLen <= b)
                {
                    break;
                }
                b++;
                nCount++;
            }
        }
        return s.substring(0, nCount);
    }
    public static String EUCKR_CutString ( String s, int nLen )
    {
        // Counts each wide char as 2 bytes, the EUC-KR width of Hangul.
        return subStringBytes ( s, nLen, 2);
    }
    public static String UTF8_CutString ( String s, int nLen )
    {
        // Counts each wide char as 3 bytes, the UTF-8 width of Hangul.
        return subStringBytes ( s, nLen, 3);
    }

    public static String ByteToHEX( byte [] b )
    {
        try
        {
            String dest = "";
            for (int i=0; i < b.length; i++)
                dest += String.format("%02X", b[i]);
            return dest;
        }
        catch( Exception e )
        {
            return null;
        }

    }

    public static String StringToHEX( String s, String szCharSet )
    {
        try
        {
            String dest = "";
            // An unknown charset name returns null.
            byte [] b = s.getBytes(szCharSet);
            for (int i=0; i < b.length; i++)
                dest += String.format("%02X", b[i]);
            return dest;
        }
        catch( Exception e )
        {
            return null;
        }

    }

    public static byte [] hexStringToByteArray(String s)
    {
        int len = s.length();
        byte [] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2)
        {
            // Reads two hex digits per byte, so "0AFF" gives {0x0A, (byte)0xFF}. An odd length
            // throws StringIndexOutOfBoundsException at the last pair, and a non-hex character
            // contributes -1 from Character.digit without any error.
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }

    public static String HEXToString( String hex, String szCharSet )
    {

        // Hex errors from hexStringToByteArray are outside the try and reach the caller; only a
        // bad charset gives null.
        byte [] b = hexStringToByteArray( hex );
        try
        {
            return new String(b, szCharSet);
        }
        catch( Exception e )
        {
            return null;
        }


    }

    public static String URLEncode ( String s, String szCharSet )
    {
        String dest = "";
        try
        {
            // Uses form encoding, so a space becomes + rather than %20; on failure the empty
            // string is returned and the error is kept in m_strLastError.
            dest = URLEncoder.encode(s, szCharSet);
            return dest;
        }
        catch( Exception e )
        {
            m_strLastError = e.toString();
            return dest;
        }
    }

    public static String URLDecode ( String s, String szCharSet )
    {
        String dest = "";
        try
        {
            // Decoding also turns + back into a space; malformed % escapes raise an exception that
            // leaves an empty result.
            dest = URLDecoder.decode(s, szCharSet);
            return dest;
        }
        catch( Exception e )
        {
            m_strLastError = e.toString();
            return dest;
        }
    }
    /**
     * 문자열의 마지막이 '\r' 인지 검사해서 제거후 반환한다.
     *
     * @param	String strLine    검사할 문자열
     * @return	문자열
     */
    public static String RemoveFormFeed(String strLine)
    {
        String strValue = strLine;

	    if (strValue == null) return strValue;
	    if (strValue.length() == 0) return strValue;
	    // Removes only one trailing \r, so "abc\r\r" becomes "abc\r".
	    if (strValue.substring(strValue.length() - 1).equals("\r")) {
		    strValue = strValue.substring(0, (strValue.length() - 1));
	    }
	    return strValue;
    }

    /**
     * 문자열의 마지막이 '\n' 인지 검사해서 제거후 반환한다.
     *
     * @param	String strLine 검사할 문자열
     * @return	문자열
     */
    public static String RemoveLineFeed(String strLine)
    {
        String strValue = strLine;

	    if (strValue == null) return strValue;
	    if (strValue.length() == 0) return strValue;
	    if (strValue.substring(strValue.length() - 1).equals("\n")) {
		    strValue = strValue.substring(0, (strValue.length() - 1));    
	    }
	    return strValue;
    }

    /**
     * 문자열의 마지막 '\n' 과 그 앞의 '\r' 을 검사해서 제거후 반환한다.
     *		- RemoveLineFeed 메소드와 RemoveFormFeed 메소드를 연속해서 사용함
     *
     * @param	String strLine 검사할 문자열
     * @return	처리된 문자열
     */
    public static String RemoveLineAndFormFeed(String strLine)
    {
        // Order matters: \n is removed before \r, so "abc\r\n" becomes "abc" while "abc\n\r" only
        // loses the \r.
        return RemoveFormFeed(RemoveLineFeed(strLine));
    }
    /**
     * Java String에 우측 문자를 얻어오기 위함
     *
     * @param	String strSrc 대상문자열
     * @param	int nCnt 얻어올 문자수
     * @return	처리된 문자열
     */
	public static String StringRight(String strSrc, int nCnt)
	{
		// Throws StringIndexOutOfBoundsException when nCnt is negative or exceeds the length.
		return strSrc.substring(strSrc.length() - nCnt);
	}
    /**
     * Java String에 좌측 문자를 얻어오기 위함
     *
     * @param	String strSrc 대상문자열
     * @param	int nCnt 얻어올 문자수
     * @return	처리된 문자열
     */
	public static String StringLeft(String strSrc, int nCnt)
	{
		return strSrc.substring(0, nCnt);	
	}
    /**
     * Java String에서 substr() 처럼 쓰기 위함
     *
     * @param	String strSrc 대상문자열
     * @param	int nStartIndex 시작 Index
     * @param	int nLen 추출할 문자열 길이
     * @return	처리된 문자열
     */
	public static String substr(String strSrc, int nStartIndex, int nLen)
	{
		// Takes nLen chars from nStartIndex; a range past the end throws rather than being
		// shortened.
		return strSrc.substring(nStartIndex,  nStartIndex + nLen);
	}
    /**
     * 문자열이 두 문자열 사이에 있는지 체크 (strCheckFrom <= strTo <= strFrom)
     *
     * @param	String strCheckFrom 하한 문자열
     * @param	String strFrom 상한 문자열
     * @param	String strTo 검사할 문자열
     * @return	사이에 있으면 true
     */
	public static boolean BetweenString( String strCheckFrom, String strFrom, String strTo )
	{
		// True when strCheckFrom <= strTo <= strFrom in String.compareTo order. compareTo compares
		// char by char, so "9" lies above "10", and values should share one fixed width, such as
		// FormatDate's eight-character input.
		if( strTo.compareTo( strCheckFrom ) < 0 )	// strTo < strCheckFrom
			return false;
		else if ( strTo.compareTo( strFrom ) <= 0 )	// strTo <= strFrom
			return true;
		return false;
	}
	public static String DotBefore(String strSrc)
	{
		// Splits at the first dot: "a.b.c" gives "a" here and "b.c" from DotAfter, and text
		// without a dot gives an empty string from both.
		int nPos = strSrc.indexOf(".");
		if( nPos < 0 )
			return "";
		return strSrc.substring(0, nPos);
	}
	public static String DotAfter(String strSrc)
	{
		int nPos = strSrc.indexOf(".");
		if( nPos < 0 )
			return "";
		return strSrc.substring(nPos+1);
	}
	
	public static String AddString( String ... args )
	{
		String strRet = "";
		int nSize = args.length;
		// No arguments give an empty string, and a null argument is appended as the text null.
		for(int i=0; i<nSize; i++)
			strRet = strRet + args[i];
		return strRet;
	}
}
