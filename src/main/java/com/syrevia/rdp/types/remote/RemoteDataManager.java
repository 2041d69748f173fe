/*
 * Runs a TCP accept loop on a background thread and turns each accepted socket into a server-side
 * RemoteDataConnection with its own thread. Each accepted socket goes into a
 * RemoteDataSocketQueue, whose set method passes it to registration. registrationClient gives a
 * handler a session number, then either reuses a live connection to the handler's address or dials
 * a new one, and initializes the handler only when a connection is live. The accept loop, the
 * registration methods and close share the work flag, the server socket and the connection and
 * queue lists. close clears the flag, closes every listed connection, stops every listed queue and
 * closes the server socket.
 */
package com.syrevia.rdp.types.remote;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.client.interfaces.Resources;
import com.syrevia.interfaces.RunnableExt;
import com.syrevia.objects.ThreadExt;
import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.interfaces.CloseRDPConnection;
import com.syrevia.rdp.interfaces.RDPUsbProvider;
import com.syrevia.rdp.types.usb.RDPUsbProviderLocal;

import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Manages remote data connections, their queues and the accepting server socket
 * @see RemoteData
 */
public class RemoteDataManager extends RemoteData implements CloseRDPConnection {
	//Queues and connections
	CopyOnWriteArrayList<RemoteDataQueueObject> listQueues = null;
	/**
	 * Copy-on-write lists let getRemoteDataConnection and close iterate while registration adds
	 * entries; connections are never removed from this list here.
	 */
	CopyOnWriteArrayList<RemoteDataConnection> listConnections = null;
	RemoteDataSocketQueue remoteDataSocketQueue = null;
	//Server socket
	ServerSocket serverSocket = null;
	//Service
	boolean work = true;
	//Session
	Counter sessionCounter = null;
	//
	RDPUsbProvider rdpUsbProvider = null;
	RDPSession rdpSession = null;
	
	public RemoteDataManager(){}
	
	public RemoteDataManager(Resources resources){
		super(resources);
	}
	
	/**
	 * REGISTRATION 
	 */
	
	/**
	 * Accepting connection
	 */
	public synchronized void registration(Socket socket) {
		try{
			// The address is the peer's host address and remote port, so an accepted connection is
			// matched by the client's own port, not the listening port.
			RemoteDataAddress remoteDataAddress = new RemoteDataAddress(getResources(), socket.getInetAddress().getHostAddress(), socket.getPort());
			RemoteDataConnection remoteDataConnection = new RemoteDataConnection(getResources(), this, remoteDataAddress);
			remoteDataConnection.setServerSide(true);
			remoteDataConnection.setSocket(socket);
			// The connection is listed before its thread starts, so lookups and close can already
			// see it.
			getListConnections().add(remoteDataConnection);
			//
			new ThreadExt(remoteDataConnection, remoteDataConnection.getClass().getSimpleName()).start();
		}catch(Exception ex){
			out(ex);
		}
	}

	/**
	 * Registration server remoteDataAcceptorService
	 */
	public synchronized void registrationServer(RemoteDataConnection remoteDataConnection, RemoteDataHandler remoteDataAcceptorService){
		try{
			remoteDataAcceptorService.setRemoteDataConnection(remoteDataConnection);
			remoteDataAcceptorService.setRemoteDataAddress(remoteDataConnection.getRemoteDataAddress());
		}catch(Exception ex){
			out(ex);
		}
	}
	
	/**
	 * Registration remote client
	 */
	public synchronized void registrationClient(RemoteDataHandler remoteDataAcceptorService){
		try{
			//Инициализируем сессию
			remoteDataAcceptorService.setSession(getSessionCounter().incrementAfterCounter());
			RemoteDataAddress remoteDataAddress = remoteDataAcceptorService.getRemoteDataAddress();
			// The lookup returns null when no live connection matches, and it closes any dead
			// connection it passes on the way.
			RemoteDataConnection remoteDataConnection = getRemoteDataConnection(remoteDataAddress);
			if (remoteDataConnection!=null){
				remoteDataAcceptorService.setRemoteDataConnection(remoteDataConnection);
			}else{
				//Создаем коннект
				remoteDataConnection = new RemoteDataConnection(getResources(), this, remoteDataAddress);
				// The Socket constructor connects at once, while this object's lock is held. If
				// the connection is refused, the exception is logged and the handler is never
				// initialized.
				java.net.Socket socket = new java.net.Socket(remoteDataAddress.getAddress(), remoteDataAddress.getPort());
				remoteDataConnection.setSocket(socket);
				//Сохраняем
				if (remoteDataConnection.isConnection()){
					remoteDataAcceptorService.setRemoteDataConnection(remoteDataConnection);
					//Регистрируем соединение
					getListConnections().add(remoteDataConnection);
					//
					new ThreadExt(remoteDataConnection, remoteDataConnection.getClass().getSimpleName()).start();
				}
			}
			// This check covers both paths: a reused connection and a newly dialed one.
			if (remoteDataConnection!=null && remoteDataConnection.isConnection()){
				remoteDataAcceptorService.initialization();
			}
		}catch(Exception ex){
			out(ex);
		}
	}

	/**
	 * Return RemoteDataConnection by RemoteDataAddress
	 */
	public RemoteDataConnection getRemoteDataConnection(RemoteDataAddress remoteDataAddress){
		RemoteDataConnection result = null;
		try{
			CopyOnWriteArrayList<RemoteDataConnection> list = getListConnections();
			for (RemoteDataConnection remoteDataConnection : list){
				// The first live match ends the loop. Dead entries before it are closed; entries
				// after it are not visited.
				if (remoteDataConnection.isConnection()){
					if (remoteDataConnection.getRemoteDataAddress().isEquals(remoteDataAddress)){
						result = remoteDataConnection;
						break;
					}
				}else{
					//Закрываем соединение
					remoteDataConnection.closeConnection();
				}
			}
		}catch(Exception ex){
			out(ex);
		}
		return result;
	}
	
	/**
	 * CLOSE
	 */
	
	/**
	 * Close RemoteData
	 */
	public void close(){
		try{
			//Закрываем сервер
			setWork(false);
			//Закрываем содинения
			for (RemoteDataConnection remoteDataConnection : getListConnections()){
				remoteDataConnection.closeConnection();
			}
			//Закрываем зависимые очереди
			for (RemoteDataQueueObject queue : getListQueues()){
				// Queues are only told to stop; they leave the list through their own closeQueue.
				queue.setWork(false);
			}
			//Закрываем сокет
			try{
				ServerSocket serverSocket = getServerSocket();
				// Closing the socket unblocks accept() in the server thread with a
				// SocketException, which that thread does not log.
				if (serverSocket!=null) serverSocket.close();
			}catch(Exception ex){}
		}catch(Exception ex){
			out(ex);
		}
	}
		
	/**
	 * START
	 */
	
	/**
	 * Start Remote server
	 */
	public void startRemoteDataManagerServer(int port){
		try{
			ServerSocket serverSocket = getServerSocket();
			//Stop server
			if (serverSocket!=null){
				setWork(false);
				serverSocket.close();
			}
			setWork(true);
			//Стартуем новый сервер
			if (port>0){
				setServerSocket(new ServerSocket(port));
			}else{
				setServerSocket(new ServerSocket(0));
			}
			new ThreadExt(new RemoteDataManagerServer(), "RemoteDataManagerServer").start();
		}catch(Exception ex){
			// If binding fails, the flag is cleared and no accept thread is started.
			setWork(false);
			out(ex);
		}
	}

	/**
	 * Accept loop run on its own thread; it reads the server socket once at start, so a later
	 * replacement does not affect it.
	 */
	class RemoteDataManagerServer implements RunnableExt {
		@Override
		public void run() {
			ServerSocket serverSocket = getServerSocket();
			try{
				//Start Server
				if (serverSocket!=null){
					//Create queue add connection
					RemoteDataSocketQueue queue = getRemoteDataSocketQueue();
					while(isWork()){
						Socket socket = serverSocket.accept();
						// A socket accepted after work was cleared is left unqueued.
						if (isWork()) queue.setData(socket);
					}
				}
			}catch(Exception ex){
				//Alloweable type error
				if (serverSocket.isClosed() && serverSocket.isClosed() && ex instanceof SocketException){}
				else out(ex);
			}
			// Runs on every exit, so after stopping, getServerSocket returns null and a later
			// start does not close it again; a socket stored by a newer start is kept.
			if (getServerSocket()==serverSocket) setServerSocket(null);
		}
		
		@Override
		public void stopRunnableExt(Object o) {

		}
	}
	
	/**
	 * INTERFACES
	 */
	
	/**
	 * Interface CloseRDPConnection: closes the manager
	 */
	@Override
	public void serverCloseRDPConnection(){
		try{
			close();
		}catch(Exception ex){
			out(ex);
		}
	}
    
	/**
	 * Return resource
	 */
	@Override
	public Object getResource(Class<?> cls){
		try{
			// isAssignableFrom also matches supertypes, so a request for Object.class returns the
			// USB provider; a request for RemoteDataManager itself returns this manager.
			if (cls.isAssignableFrom(RDPUsbProvider.class)){
				return getRdpUsbProvider();
			}else if (cls.isAssignableFrom(RemoteDataManager.class)){
				return this;
			}
		}catch(Exception ex){
			out(ex);
		}
		// Any other class, or an exception in the checks above, falls through to RemoteData.
		return super.getResource(cls);
	}

	/**
	 * GETTER's & SETTER's
	 */

	public CopyOnWriteArrayList<RemoteDataQueueObject> getListQueues(){
		// Lazy creation is unsynchronized, so the first call should come before any concurrent
		// use.
		if (listQueues==null) listQueues = new CopyOnWriteArrayList<RemoteDataQueueObject>();
		return listQueues;
	}
	
	public CopyOnWriteArrayList<RemoteDataConnection> getListConnections(){
		if (listConnections==null) listConnections = new CopyOnWriteArrayList<RemoteDataConnection>();
		return listConnections;
	}
	
	public ServerSocket getServerSocket() {
		return serverSocket;
	}

	public void setServerSocket(ServerSocket serverSocket) {
		this.serverSocket = serverSocket;
	}

	public boolean isWork() {
		return work;
	}

	public void setWork(boolean work) {
		this.work = work;
	}

	public RemoteDataSocketQueue getRemoteDataSocketQueue() {
		// Creating the queue also adds it to listQueues through the RemoteDataQueueObject
		// constructor, so close stops it.
		if (remoteDataSocketQueue==null) remoteDataSocketQueue = new RemoteDataSocketQueue(getResources(), this);
		return remoteDataSocketQueue;
	}

	public Counter getSessionCounter() {
		if (sessionCounter==null) sessionCounter = createCounter();
		return sessionCounter;
	}

	public void setSessionCounter(Counter sessionCounter) {
		this.sessionCounter = sessionCounter;
	}
	
	public RDPUsbProvider getRdpUsbProvider() {
		// A local provider is used unless setRdpUsbProvider set another one first.
		if (rdpUsbProvider==null) rdpUsbProvider = new RDPUsbProviderLocal(getResources());
		return rdpUsbProvider;
	}

	public void setRdpUsbProvider(RDPUsbProvider rdpUsbProvider) {
		this.rdpUsbProvider = rdpUsbProvider;
	}
	
	/**
	 *  SERVER
	 */

	/**
	 * Start only server
	 */
	public static void main(String[] args){
		try{
			RemoteDataManager manager = new RemoteDataManager();
			// The call returns once the accept thread has started; the server then listens on 5555
			// on that thread.
			manager.startRemoteDataManagerServer(5555);
		}catch(Exception ex){
			System.out.println(ex);
		}
	}

}
