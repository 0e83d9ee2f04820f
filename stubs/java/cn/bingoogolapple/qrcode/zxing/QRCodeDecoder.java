// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode): decodes a QR code from a picture file. This
// stand-in has no ZXing decoder, so it finds none (null), which callers treat as "no QR code".
package cn.bingoogolapple.qrcode.zxing;

public class QRCodeDecoder {
    public static String syncDecodeQRCode(String picturePath) {
        return null;
    }
}
