/*
 * Encrypts and decrypts strings with a javax.crypto Cipher configured from the public fields alg,
 * key, iv, charSet and byte_encode, which callers may change between calls. encrypt turns text
 * into cipher bytes and then into Base64 or hex text; decrypt undoes the text encoding first and
 * then deciphers. Each call rebuilds the Cipher from the current fields and stores its
 * intermediate bytes in the m_ arrays, so these reflect only the latest call. Both methods catch
 * every exception and return null instead of throwing.
 */
package myCommon;

import java.io.ByteArrayOutputStream;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/// <summary>
/// Aes 암호화, 복호화
/// </summary>
public class myAesEncrypt
{
    /**
     * Raw cipher output of the last encrypt; the next two arrays hold decrypt's decoded input and
     * its plain bytes.
     */
    public byte [] m_encrypt_byte;
    public byte [] m_decodedBytes;
    public byte [] m_decrypt_byte;

    public static String alg      = "AES/CBC/PKCS5Padding";
    /**
     * Its bytes, taken in the platform default charset, form the AES key, so their count must be
     * 16, 24 or 32 or cipher init fails and the call returns null.
     */
    public        String key      = "01234567890123456789012345678901";
    /**
     * When set, its bytes must number exactly 16 for CBC, otherwise init fails and the call
     * returns null.
     */
    public        String iv;
    public        String charSet  = "utf-8";
    public        String byte_encode = "base64"; //base64 or hex

    /**
     * Pads the charSet bytes up to a multiple of 16 with spaces: 20 bytes become 32 (12 spaces),
     * 16 stay 16, empty input stays empty. decrypt does not strip them, so the spaces remain in
     * its result.
     */
    public byte[] Pad16(String s)
    {
        try
        {
            byte[] bytes = s.getBytes(charSet);
            int size = bytes.length;
            int newsize = 16 * (size / 16);

            if( 0 != (size % 16) )
                newsize += 16;

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write(bytes);
            for (int i = bytes.length; i < newsize; i++) {
                byte sp = ' ';
                baos.write(sp);
            }
            return baos.toByteArray();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    public String encrypt(String str) throws Exception
    {
        try
        {
            Cipher c = Cipher.getInstance(alg);
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");

            byte[] iv = (this.iv != null) ? this.iv.getBytes() : new byte[16];   // all zero unless the iv field is set
            IvParameterSpec ivSpec = new IvParameterSpec(iv);

            // ECB takes no IV, so it is initialized without one.
            if (alg.contains("ECB")) {
                c.init(Cipher.ENCRYPT_MODE, skeySpec);
            } else {
                c.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
            }

            // Space padding only where the cipher adds none of its own
            byte[] enc_byte = c.doFinal(alg.contains("NoPadding") ? Pad16(str) : str.getBytes(charSet));
            m_encrypt_byte  = enc_byte;

            String encrypt_str = null;
            // Any byte_encode other than base64 or hex leaves the result null even though
            // encryption succeeded.
            if( byte_encode.equals("base64") )
            {
                encrypt_str = Base64.getEncoder().encodeToString(enc_byte);
            }
            else if( byte_encode.equals("hex") )
            {
                encrypt_str = myFormat.ByteToHEX(enc_byte);
            }
            return encrypt_str;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public String decrypt(String str) throws Exception
    {
        try
        {
            Cipher c = Cipher.getInstance(alg);
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");

            byte[] iv = (this.iv != null) ? this.iv.getBytes() : new byte[16];   // all zero unless the iv field is set
            IvParameterSpec ivSpec = new IvParameterSpec(iv);

            if (alg.contains("ECB")) {
                c.init(Cipher.DECRYPT_MODE, keySpec);
            } else {
                c.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            }

            // Unlike encrypt, anything other than base64 is read as hex here.
            if( byte_encode.equals("base64") )
                m_decodedBytes = Base64.getDecoder().decode(str);
            else
                m_decodedBytes = myFormat.hexStringToByteArray( str );

            m_decrypt_byte = c.doFinal(m_decodedBytes);
            return new String(m_decrypt_byte, charSet);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }
}
