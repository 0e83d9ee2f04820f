/*
 * Two UDP endpoints that send datagrams and log their contents. UdpClientA wraps a blocking
 * DatagramSocket: each send and each receive call starts its own thread. send splits the data into
 * packets, and receive logs every datagram until the socket is closed. UdpClientB runs one worker
 * thread with a non-blocking DatagramChannel and a Selector, alternating between reading a
 * datagram and writing a reply that states its size. close on either class ends its threads by
 * closing the socket or the selector.
 */
package zxm.util;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;
import java.util.Set;

/**
 * <p>描述：帮助类（UDP）</p>
 */
@SuppressWarnings("ALL")
public class UdpUtil {

    /**
     * <p>描述：Udp客户端A </p>
     */
    public static class UdpClientA {

        private DatagramSocket mSocket;
        /**
         * Holds the port actually bound, set by the constructor; when the requested port is below
         * 0, this is the port the system picked.
         */
        public int mLocalPort;

        /**
         * 构造函数
         *
         * @param port
         *     本机端口号，若值小于0则自动分配可用端口号。
         */
        public UdpClientA(int port) throws SocketException {
            if (port < 0) {
                port = 0;
            }
            // 本地端口号为0，则系统自动分配可用端口号。
            mSocket = new DatagramSocket(port);
            mLocalPort = mSocket.getLocalPort();
        }

        /**
         * 关闭套接字，释放端口并结束接收线程。
         */
        public void close() {
            // Closing the socket makes a thread blocked in receive throw SocketException, which
            // ends the receive loop.
            if (mSocket != null) {
                mSocket.close();
            }
        }

        public void send(final byte[] sendBytes, final String destIPAddr, final int destPort) {
            send(sendBytes, new InetSocketAddress(destIPAddr, destPort));
        }

        public void send(final byte[] sendBytes, final SocketAddress socketAddress) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        //每个UDP包最多发送1024字节，超出部分分多次发送。
                        int len = sendBytes.length > 1024 ? 1024 : sendBytes.length;
                        DatagramPacket datagramPacket = new DatagramPacket(sendBytes, 0, len);
                        datagramPacket.setSocketAddress(socketAddress);
                        int count = 0;
                        int index = 0;
                        while (index < sendBytes.length) {
                            mSocket.send(datagramPacket);
                            int sentLen = datagramPacket.getLength();
                            // Chunks are cut by byte count, so the logged UTF-8 text of a chunk
                            // may start or end inside a multi-byte character; the bytes sent are
                            // not affected.
                            String sentStr = new String(sendBytes, index, sentLen, "utf8");
                            LogX.d(String.format(
                                    "%s 第%d次发送了%d个字节，转换为字符串内容（长度%d）是：%s\n转换为十六进制字" +
                                            "符串内容是：%s",
                                    mSocket, ++count, sentLen,
                                    sentStr.length(),
                                    sentStr,
                                    ParseUtil.bytesToHexString(sendBytes, index, index + sentLen)
                            ));
                            int newIndex = index + sentLen;
                            len = sendBytes.length - newIndex > 1024 ? 1024 : sendBytes.length -
                                    newIndex;
                            // Points the same packet at the next slice. After the last slice len
                            // is 0 and index equals the length, so the loop ends.
                            datagramPacket.setData(sendBytes, newIndex, len);
                            index = newIndex;
                        }

                    } catch (Exception e) {
                        LogX.e(e);
                    }
                }
            }.start();
        }

        /**
         * 接收UDP数据包
         */
        public void receive() {
            new Thread() {
                @Override
                public void run() {
                    // A datagram longer than 2048 bytes is truncated to fit this buffer.
                    byte[] arr = new byte[2048];
                    DatagramPacket datagramPacket =
                            new DatagramPacket(arr, 0, 2048);
                    try {
                        int i = 0;
                        // The loop runs until close(); the blocked receive then throws, and the
                        // exception is logged.
                        while (null != mSocket && !mSocket.isClosed()) {
                            mSocket.receive(datagramPacket);
                            LogX.d(String.format(
                                    "%s 第%d次接收到%d个字节，转换为字符串内容（长度%d）是：%s\n转换为十六进制字符串内容是：%s",
                                    mSocket, ++i, datagramPacket.getLength(), new String(arr, 0,
                                            datagramPacket.getLength(), "utf8").length(),
                                    new String(arr, 0, datagramPacket.getLength(), "utf8"),
                                    ParseUtil.bytesToHexString(arr, 0, datagramPacket.getLength())
                            ));
                        }
                    } catch (IOException e) {
                        LogX.e(e);
                    }
                }
            }.start();
        }

    }

    /**
     * <p>描述：Udp客户端B </p>
     */
    public static class UdpClientB {

        /**
         * Opened on the worker thread; close() closes it from another thread to stop the loop.
         */
        private Selector mSelector;
        /**
         * Written by the worker thread after binding, so it reads 0 until that thread has bound
         * the socket.
         */
        public int mLocalPort;

        public void work(final int localPort, final String destIPAddr, final int targetPort) {
            new Thread() {
                @Override
                public void run() {
                    DatagramChannel datagramChannel = null;
                    try {
                        mSelector = Selector.open();
                        datagramChannel = DatagramChannel.open();
                        DatagramSocket datagramSocket = datagramChannel.socket();
                        // A localPort of 0 lets the system pick the port.
                        SocketAddress localSocketAddress =
                                new InetSocketAddress(localPort);
                        datagramSocket.bind(localSocketAddress);
                        mLocalPort = datagramSocket.getLocalPort();
                        datagramChannel.configureBlocking(false);
                        datagramChannel.register(mSelector, SelectionKey.OP_READ);
                        // Connecting limits the channel to datagrams from that peer and lets write
                        // send to it without an address.
                        datagramChannel.connect(new InetSocketAddress(destIPAddr, targetPort));
                        byte[] arr = new byte[0];
                        while (true) {
                            mSelector.select();
                            // Closing the selector from close() wakes select, and this check then
                            // leaves the loop so the finally block releases the channel and the
                            // selector.
                            if (!mSelector.isOpen()) {
                                break;
                            }
                            Set<SelectionKey> set = mSelector.selectedKeys();
                            for (Iterator<SelectionKey> iter = set.iterator(); iter.hasNext(); ) {
                                SelectionKey key = iter.next();
                                // read switches the interest to writing and write switches it
                                // back, so each received datagram gets one reply; arr carries the
                                // bytes read to the next write.
                                if (key.isReadable()) {
                                    arr = read(key);
                                } else if (key.isWritable()) {
                                    write(arr, key);
                                }
                                // The selector does not clear its selected set by itself, so each
                                // handled key must be removed here.
                                iter.remove();
                            }
                        }
                    } catch (IOException e) {
                        LogX.e(e);
                    } finally {
                        try {
                            if (datagramChannel != null) {
                                datagramChannel.close();
                            }
                        } catch (IOException e) {
                            LogX.e(e);
                        }
                        try {
                            if (mSelector != null) {
                                mSelector.close();
                            }
                        } catch (IOException e) {
                            LogX.e(e);
                        }
                    }
                }
            }.start();
        }

        /**
         * 关闭选择器，结束工作线程并释放通道。
         */
        public void close() {
            try {
                if (mSelector != null) {
                    mSelector.close();
                }
            } catch (IOException e) {
                LogX.e(e);
            }
        }

        /**
         * Reads one datagram of up to 2048 bytes. flip sets the limit to the number of bytes
         * received, so the array holds exactly those bytes.
         */
        private byte[] read(SelectionKey key) throws IOException {
            DatagramChannel channel = (DatagramChannel) key.channel();
            ByteBuffer byteBuffer = ByteBuffer.allocate(2048);
            channel.read(byteBuffer);
            byteBuffer.flip();
            byte[] arr = new byte[byteBuffer.limit()];
            byteBuffer.get(arr, 0, arr.length);
            LogX.d(new String(arr));
            // Registering again with the same selector replaces the key's interest set, here with
            // write only.
            channel.register(mSelector, SelectionKey.OP_WRITE);
            return arr;
        }

        private void write(byte[] arr, SelectionKey key) throws IOException {
            DatagramChannel channel = (DatagramChannel) key.channel();
            // E.g. after reading 5 bytes the reply states 5; the message is sent as UTF-8.
            String msg = String.format("B收到了%d个字节，谢谢。", arr.length);
            ByteBuffer byteBuffer = ByteBuffer.wrap(msg.getBytes("UTF-8"));
            while (byteBuffer.hasRemaining()) {
                channel.write(byteBuffer);
            }
            LogX.d(msg);
            channel.register(mSelector, SelectionKey.OP_READ);
        }

    }

}
