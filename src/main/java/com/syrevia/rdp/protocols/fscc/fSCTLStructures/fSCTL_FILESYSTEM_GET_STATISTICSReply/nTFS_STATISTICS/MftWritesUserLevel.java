/*
 * Extends the three 16-bit WritesUserLevel values with a fourth 16-bit flush value placed after
 * them. In both directions, the base class handles its fields first and this class then handles
 * the flush value at the following position.
 */
package com.syrevia.rdp.protocols.fscc.fSCTLStructures.fSCTL_FILESYSTEM_GET_STATISTICSReply.nTFS_STATISTICS;

import com.syrevia.client.interfaces.Counter;
import com.syrevia.rdp.RDPDataBuffer;
import com.syrevia.rdp.RDPSession;

public class MftWritesUserLevel extends WritesUserLevel{

		/**
		 * This field is reached only through getFlush and setFlush, despite its name.
		 */
		int		setFlush = 0;

		public MftWritesUserLevel(RDPSession session) {
			super(session);

		}

		public void getData(RDPDataBuffer rdpDataBuffer){

			// The superclass write has to run first so the flush value follows write, create and
			// setInfo on the wire.
			super.getData(rdpDataBuffer);

			try{
				
				rdpDataBuffer.write(getBytes16(getFlush(), true));

			}catch(Exception e){

				out(e);

			}
		}

		public void setData(byte[] rdpDataBuffer, Counter index){

			// The base read advances index past its three values, so the flush value is read from
			// the next position.
			super.setData(rdpDataBuffer, index);

			try{
				
				setFlush(getBytes16(rdpDataBuffer, index, true));

			}catch(Exception e){

				out(e);

			}

		}


		public int getFlush() {
			return setFlush;
		}
		public void setFlush(int flush) {
			this.setFlush = flush;
		}
	}
