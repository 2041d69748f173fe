package com.syrevia.rdp.interfaces;

import java.io.InputStream;

/**
 * A source that can be opened, written, read, closed and deleted. Each action reports success as a
 * boolean.
 */
public interface RDPSource {

	/**
	 * Открыть ресурс.
	 * 
	 * @return <code>true</code>, если ресурс был открыть, <code>false</code>, в противном случае.
	 */
	boolean openSource();
	
	/** Имеется ли связь с ресурсом. */
	public static enum StatusSource {
		
		/** Статус неизвестен. */
		UNKNOWN,

		/** Связи нет или не было. */
		NO,

		/** Связь есть. */
		YES;
	}
	
	/**
	 * Возвращает объект {@link StatusSource}.
	 * 
	 * @return объект {@link StatusSource}.
	 */
	StatusSource isOpenSource();
	
	/**
	 * Отправка байтов ресурсу..
	 * 
	 * @param sourceBytes набор байтов, которые нужно отправить ресурсу.
	 * 
	 * @return <code>true</code>, если отправка успешна, <code>false</code>, в противном случае.
	 */
	boolean writeToSource(byte[] sourceBytes);
	
	/**
	 * Отправка набора байтов из {@link InputStream} ресурсу.
	 * 
	 * @param inputStream {@link InputStream}, из которого получаются данные.
	 * 
	 * @return <code>true</code>, если отправка успешна, <code>false</code>, в противном случае.
	 */
	boolean writeToSource(InputStream inputStream);
	
	/**
	 * Чтение данных из ресурса.
	 * 
	 * @param inputStreamListener обработчик {@link InputStream}, из которого получаются данные.
	 * 
	 * @return <code>true</code>, если хоть что-то получено, <code>false</code>, в противном случае.
	 */
	boolean readSource(InputStreamListener inputStreamListener);
	
	/** Проверка, закрыт ли ресурс. */
	StatusSource isCloseSource();
	
	/**
	 * Закрытие ресурса.
	 * 
	 * @return <code>true</code>, если ресурс закрыт, <code>false</code>, в противном случае.
	 */
	boolean closeSource();

	/**
	 * Наличие ресурса.
	 * 
	 * @return <code>true</code>, если ресурс есть, <code>false</code>, в противном случае.
	 */
	boolean isSource();

	/**
	 * Удаление ресурса.
	 * 
	 * @return <code>true</code>, если ресурс удален, <code>false</code>, в противном случае.
	 */
	boolean deleteSource();

}
