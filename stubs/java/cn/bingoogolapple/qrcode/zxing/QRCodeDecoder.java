// Stand-in for BGAQRCode (cn.bingoogolapple:bga-qrcode-zxing): decoding a QR code from a picture.
// There is no decoder here, so no code is ever found.
package cn.bingoogolapple.qrcode.zxing;

public class QRCodeDecoder {

    /** @return the text of the QR code in the picture, or null when none is found */
    public static String syncDecodeQRCode(String picturePath) {
        return null;
    }
}
