/*
 * Keeps the six-entry high score table, held in Constants.recordScores and recordNames, in the
 * record store "GalazerREC". Each record is an int score followed by five chars, 14 bytes in all,
 * and table entry i lives at record ID i+1. loadRecords fills entries the store lacks with 0 and
 * "AAAAA". insertScore updates only the in-memory table, and saveRecords writes it back. Storage
 * errors are printed and swallowed.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

public final class ScoreStore
{
	public ScoreStore(GameScreen p)
	{	}

	public static void saveRecords()	
	{
		RecordStore rs = null;
		try
		{
			rs = RecordStore.openRecordStore("GalazerREC", true);
			int i;
			byte[] data;

			int numrec = rs.getNumRecords();
			for (i = 0; i < 6; i++)
			{
				data = encodeRecord(i);
				// Entries past the current record count are appended; since record IDs start at 1
				// and rise in order, appending entry i gives it ID i+1.
				if (i >= numrec)
					rs.addRecord(data, 0, data.length);                            
				else
					rs.setRecord(i+1, data, 0, data.length);
			}
		}
		catch (Exception e)
		{
			System.out.println("writerecords" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			if (rs != null)
			{
				try
				{
					rs.closeRecordStore();
				}
				catch (Exception e)
				{
					System.out.println("writerecordsFinally" + e.getMessage());
				}
			}
		}

	}

	

	//-------------------------------------------------------------------------

	private static byte[] encodeRecord(int i)
	{
		try
		{
			// The record needs 4 bytes for the int plus 2 per char, so 14 bytes, within the
			// initial 20.
			ByteArrayOutputStream bas = new ByteArrayOutputStream(20);
			DataOutputStream outputStream;
			outputStream = new DataOutputStream(bas);  

			outputStream.writeInt(Constants.recordScores[i]);
			for (int j = 0; j < 5; j++)
				outputStream.writeChar(Constants.recordNames[i][j]);
			
			return bas.toByteArray();
		}
		catch (Exception e)
		{
			System.out.println("writerecord" + e.getMessage());
			e.printStackTrace();
			return null;
		}		
	}


	//---------------------------------------------------------------------------------------

	public static void loadRecords()
	{         
		RecordStore rs = null;
		int size = 20;
		// One 20-byte buffer is reused for every record; a stored record longer than that would
		// make getRecord throw.
		byte[] data = new byte[size];

		try
		{
			rs = RecordStore.openRecordStore("GalazerREC", true);
			int numrec = rs.getNumRecords();
			System.out.println("noRecord" + numrec);

			for (int i = 0; i < 6; i++)
			{
				if (numrec <= i)
				{
					Constants.recordScores[i] = 0;
					Constants.recordNames[i] = new char[]{'A','A','A','A','A'};
				}
				else
				{
					rs.getRecord(i+1,data, 0);
					decodeRecord(data, i);
				}
			}
		}
		catch (InvalidRecordIDException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			System.out.println("readrecord" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			if (rs != null)
			{
				try
				{	
					rs.closeRecordStore();
				}
				catch (Exception e)
				{
					System.out.println("readrecordfinally" + e.getMessage());
				}
			}
		}               
	}

	

	// Returns the table position of a new high score (0 for the top), or -1 if it doesn't qualify
	public static int insertScore(int points)
	{
		// Example with scores 500,400,300,200,100,50 and points 250: slot 5 becomes 250. At i=4,
		// 250 beats 100, so it swaps up. At i=3 it beats 200 and swaps again. At i=2, 250 <= 300,
		// so slot 3 gets the default name and 3 is returned.
		if (points > Constants.recordScores[5])
		{
			char[] defaultName = new char[] {'A','A','A','A','A' };
			Constants.recordScores[5] = points;
			for (int i = 4; i >= 0; i--)
			{
				// A score equal to an existing one goes below it.
				if (points <= Constants.recordScores[i])
				{
					System.arraycopy(defaultName,0,Constants.recordNames[i+1],0,5);
					return (i+1);
				}
				else
				{
					Constants.recordScores[i+1] = Constants.recordScores[i];
					Constants.recordScores[i] = points;
					System.arraycopy(Constants.recordNames[i],0,Constants.recordNames[i+1],0,5);
				}
			}
			System.arraycopy(defaultName,0,Constants.recordNames[0],0,5);
			return 0;
		}
		else
			return -1;
	}


	private static void decodeRecord(byte[] marshalledData, int i)
	{
		ByteArrayInputStream bain = new ByteArrayInputStream(marshalledData);
		DataInputStream inputStream = new DataInputStream(bain);  
		try
		{
			Constants.recordScores[i] = inputStream.readInt();
			// A read error stops decoding and keeps whatever was set so far, so a name may be left
			// partly filled with zero chars.
			Constants.recordNames[i] = new char[5];
			for (int j = 0; j < 5; j++)
				Constants.recordNames[i][j] = inputStream.readChar();
			inputStream.close();
		}
		catch (Exception e)
		{}

	}




}
