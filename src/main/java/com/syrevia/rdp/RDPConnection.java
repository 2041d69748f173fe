/*
 * Opens a TCP link to an RDP server, can upgrade it to TLS, and reads and writes framed data over
 * buffered data streams. createConnection must run first, because setTLSConnection wraps the
 * existing socket and replaces both streams, and getPublicKey yields data only after that upgrade.
 * The session's input protocol value chooses how read() frames each unit: 0 for TPKT or fast-path
 * headers, 2 for BER length-prefixed data, 3 for a fixed four bytes. Any I/O failure sets
 * readWriteError and marks the session disconnected, which isConnection reports, and
 * setRead(false) tears the link down.
 */
package com.syrevia.rdp;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.protocols.x690.BERDataObject;
import com.syrevia.rdp.protocols.x690.BERManager;
import com.syrevia.rdp.protocols.x690.tags.BERBitString;
import com.syrevia.rdp.queues.ReadDataQueue;
import com.syrevia.rdp.types.data.RDPConnectionRead;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.LinkedList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class RDPConnection extends RDPSessionObject {
    Socket socket;
    DataOutputStream outputStream;
    DataInputStream inputStream;
    Counter tpktCounter;
    /**
     * True while a reader thread is meant to be consuming data; it also decides whether I/O errors
     * get logged.
     */
    boolean read = false;
    /**
     * Set by any failed connect, read or write and cleared only by a successful createConnection,
     * so isConnection stays false after one failure even if the socket is still open.
     */
    boolean readWriteError = false;

    public RDPConnection(RDPSession rdpSession) {
        super(rdpSession);
    }

    public void reconnect(String address, int port) {
        try {
            // Closing first releases the old streams and socket so the new connection does not
            // leak them.
            close();
            createConnection(address, port);
        } catch (Exception e) {
            out(e);
        }
    }

    public void createConnection(String address, int port) {
        String message = "";
        try {
            Socket rdpSocket = new Socket();
            // Connect times out after 3000 ms, which surfaces as SocketTimeoutException below.
            rdpSocket.connect(new InetSocketAddress(address, port), 3000);
            setSocket(rdpSocket);
            setInputStream(new DataInputStream(new BufferedInputStream(getSocket().getInputStream())));
            setOutputStream(new DataOutputStream(new BufferedOutputStream(getSocket().getOutputStream())));
            getRDPSession().setRDPConnections(true);
            readWriteError = false;
        }catch (SocketTimeoutException e) {
            message = e.getMessage();
            getRDPSession().setRDPConnections(false);
            readWriteError = true;
        } catch (ConnectException e) {
            message = e.getMessage();
            getRDPSession().setRDPConnections(false);
            readWriteError = true;
        } catch (Exception e) {
            message = e.getMessage();
            getRDPSession().setRDPConnections(false);
            readWriteError = true;
            out(e);
        }
        // Runs after every attempt, so a failed connect always passes its exception message to the
        // session's notConnection handler.
        try {
            if (!getRDPSession().isRDPConnections()){
                getRDPSession().notConnection(message);
            }
        } catch (Exception e) {
            out(e);
        }
    }

    public void setTLSConnection() {
        final RDPSession rdpSession = getRDPSession();
        try {
            // Input protocol 1 during the handshake makes read() fall through all branches and
            // return BYTES_NULL; it becomes 0 on success and 4 on failure.
            rdpSession.setInputProtocol(1);
            X509TrustManager tm = new X509TrustManager() {
                LinkedList<X509Certificate> listCert = new LinkedList<X509Certificate>();

                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {}

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    for (X509Certificate x509Certificate : chain) {
                        listCert.add(x509Certificate);
                    }
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return listCert.toArray(new X509Certificate[listCert.size()]);
                }
            };
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new X509TrustManager[]{tm}, null);
            SSLSocketFactory socketFactory = sc.getSocketFactory();
            // Layers TLS over the already-connected socket; the final true closes the plain socket
            // when the TLS socket is closed.
            SSLSocket sslSocket = (SSLSocket) socketFactory.createSocket(getSocket(),
                    getSocket().getInetAddress().getHostName(),
                    getSocket().getPort(),
                    true);
            sslSocket.setEnabledCipherSuites(cipherSuitesArray);
            sslSocket.startHandshake();
            setSocket(sslSocket);
            // Streams must be rebuilt on the TLS socket, otherwise reads and writes would bypass
            // encryption.
            setInputStream(new DataInputStream(new BufferedInputStream(sslSocket.getInputStream())));
            setOutputStream(new DataOutputStream(new BufferedOutputStream(sslSocket.getOutputStream())));
            rdpSession.setInputProtocol(0);
        }catch (Exception e){
            rdpSession.setInputProtocol(4);
            out(e);
        }
    }

    public byte[] getPublicKey(){
        byte[] bytes = BYTES_NULL;
        try {
            // On a plain socket nothing is parsed and BYTES_NULL is returned.
            if(getSocket() instanceof SSLSocket){
                SSLSession sslSession = ((SSLSocket) getSocket()).getSession();
                for (Certificate certificate : sslSession.getPeerCertificates()) {
                    PublicKey publicKey = certificate.getPublicKey();
                    if(publicKey != null) {
                        // SubjectPublicKeyInfo ::= SEQUENCE { algorithm, subjectPublicKey BIT STRING }
                        BERDataObject info = new BERManager(getRDPSession()).getBERDataObject(0x30);
                        info.getBERManager().parse(publicKey.getEncoded(), createCounter(), info);
                        // Element 1 of the parsed SEQUENCE is the BIT STRING holding the key
                        // itself; only the first certificate with a key is used.
                        bytes = ((BERBitString) info.get(1)).getBERData();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            out(e);
        }
        return bytes;
    }

    /**
     * Starts a reader only when isRead() is false, registering a new ReadDataQueue with the
     * session and running RDPConnectionRead on its own thread; this method does not set the read
     * flag itself.
     */
    public void startReadSeverData(){
        try {
            if(!isRead()){
                RDPSession rdpSession = getRDPSession();
                ReadDataQueue readDataQueue = new ReadDataQueue(rdpSession);
                rdpSession.getRDPQueues().add(readDataQueue);
                new Thread(new RDPConnectionRead(rdpSession,readDataQueue)).start();
            }
        }catch (Exception e) {
            out(e);
        }
    }

    public boolean isConnection() {
        try {
            if ((getSocket() != null) &&
                    (getInputStream() != null) &&
                    (getOutputStream() != null) &&
                    (!getSocket().isClosed()) &&
                    (!readWriteError)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            out(e);
            return false;
        }
    }

    public void write(byte[] bytes) {
        try {
            getOutputStream().write(bytes);
            // Flush is needed because the stream is buffered; without it the bytes could stay in
            // memory and never reach the server.
            getOutputStream().flush();
        } catch (Exception e) {
            // Errors are logged only while reading is active, so failures caused by a deliberate
            // close stay quiet.
            if(isRead()) {
                out(e);
            }
            getRDPSession().setRDPConnections(false);
            readWriteError = true;
        }
    }

    public byte[] read() {
        int length = 0;
        byte[] bytes = BYTES_NULL;
        try {
            DataInputStream dips = getInputStream();
            // Protocol 0: the low two bits of the first byte pick the framing, 3 for TPKT and 0
            // for fast-path.
            if(getRDPSession().getInputProtocol() == 0) {
                byte[] protocol = new byte[1];
                byte[] tpkt = new byte[4];
                byte[] fp = new byte[3];
                dips.readFully(protocol);
                int val = protocol[0] & 0x03;
                if (val == 3) {
                    tpkt[0] = protocol[0];
                    dips.readFully(tpkt, 1, 3);
                    // The TPKT length sits at offset 2 and counts the 4-byte header; for a length
                    // of 19 the array holds 19 bytes, 15 are read after the header and the header
                    // is copied to the front.
                    getTPKTCounter().setCounter(2);
                    length = getBytes16(tpkt, getTPKTCounter(), false);
                    bytes = new byte[length];
                    dips.readFully(bytes, 4, length - 4);
                    System.arraycopy(tpkt, 0, bytes, 0, tpkt.length);
                } else if (val == 0) {
                    fp[0] = protocol[0];
                    dips.readFully(fp, 1, 2);
                    Counter counter = createCounter();
                    // Counter starts at 1 so the length is decoded after the header byte; the
                    // decoded length includes the 3 bytes already held in fp, which are copied to
                    // the front.
                    counter.setCounter(1);
                    length = getPERLenght(fp, counter);
                    bytes = new byte[length];
                    dips.readFully(bytes, 3, length - 3);
                    System.arraycopy(fp, 0, bytes, 0, fp.length);
                } else {
                    outw("Input protocol is badly(" + val + ")");
                }
            } else if(getRDPSession().getInputProtocol() == 2) {
                byte[] data = new byte[2];
                dips.readFully(data);
                length = byteToInt(data[1]);
                // A first length byte with the high bit set gives the count of following length
                // bytes, e.g. 0x82 means two more bytes hold the content length.
                if (isFlag(length, 0x80)) {
                    int len = length & 0x7F;
                    byte[] lenghtData = new byte[len];
                    dips.readFully(lenghtData);
                    length = getBytes(lenghtData, createCounter(), false, len);
                    // The length bytes are appended to the tag and first length byte so the
                    // returned array keeps the whole header.
                    byte[] tmp = arraycopy(data, lenghtData);
                    data = tmp;
                }
                bytes = new byte[length];
                dips.readFully(bytes);
                // Result is header followed by exactly length content bytes.
                byte[] tmp = arraycopy(data, bytes);
                bytes = tmp;
            } else if(getRDPSession().getInputProtocol() == 3){
                // Protocol 3 always reads a fixed 4-byte unit.
                bytes = new byte[4];
                dips.readFully(bytes);
            }
        } catch (Exception e) {
            if(isRead()) {
                out(e);
            }
            getRDPSession().setRDPConnections(false);
            readWriteError = true;
        }
        return bytes;
    }

    public void close() {
        try {
            // Each close has its own try so one failing stream does not stop the others from
            // closing.
            try {
                getOutputStream().close();
            } catch (Exception e) {
            }
            try {
                getInputStream().close();
            } catch (Exception e) {
            }
            try {
                getSocket().close();
            } catch (Exception e) {
            }
        } catch (Exception e) {
            out(e);
        }
        // Nulling the fields makes isConnection return false and lets a later createConnection
        // start fresh.
        setOutputStream(null);
        setInputStream(null);
        setSocket(null);
    }

    public Socket getSocket() {
        return socket;
    }

    public void setSocket(Socket socket) {
        this.socket = socket;
    }

    public DataOutputStream getOutputStream() {
        return outputStream;
    }

    public void setOutputStream(DataOutputStream outputStream) {
        this.outputStream = outputStream;
    }

    public DataInputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(DataInputStream inputStream) {
        this.inputStream = inputStream;
    }

    public Counter getTPKTCounter(){
        // Created lazily and reused by every TPKT read, which resets its position to 2 each time.
        if(tpktCounter == null)
            tpktCounter = createCounter();
        return tpktCounter;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
        // Closing on false makes a reader blocked in readFully throw, which ends the read loop;
        // because read is already false, that error is not logged.
        if(!read)
            close();
    }
}
