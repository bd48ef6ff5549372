/*
 * Reads ":"-separated tokens from an input file, loads a JSON object whose keys are pairs written
 * "a!b", and runs worker tasks to find which token pairs appear as keys. main runs these steps in
 * order: getPairs fills myarray, the JSON is parsed into jsonObject, and then 21 getInteraction
 * tasks each fill their own StringBuffer in result. Once every task has ended, the buffers are
 * joined and each unordered pair is kept once. writeresult then replaces the output file with the
 * joined pairs.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class CrunchifyJSONReadFromFile {
	static JSONObject jsonObject = null;
	static int threadnumber = 21;
	static String[] myarray = null;
	/**
	 * One buffer per task, indexed by task number, so no two workers append to the same buffer.
	 */
	static StringBuffer result[] = new StringBuffer[threadnumber];
	
	static String inputfile="C://Users/user01/Desktop/WES/mygonetwork/pathway/testtt";
	static String dicfile="C://Users/user01/Desktop/WES/mygonetwork/pathway/interactions";
	static String outputfile="C://Users/user01/Desktop/WES/mygonetwork/pathway/interctionoutput";
	
	
	/**
	 * Any existing file is deleted first, so the content replaces the old output instead of being
	 * added to it; any failure is rethrown unchecked.
	 */
	public static void writeresult(String outputfile, String content){
		File writename = new File(outputfile); // File path	
		if(writename.exists()){
			writename.delete();
		}
		
		try {
			writename.createNewFile();
			BufferedWriter out = new BufferedWriter(new FileWriter(writename));
			out.write(content);
			out.flush(); // Flush buffer。
			out.close(); // Close file.
		}catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	static HashMap<Integer, String> pairhash = new HashMap<Integer, String>();
	
	public static String[] getPairs(String filename){
		String linestring=null;int k=0;
	     try{
		      File file =new File(filename);
		      FileReader fileReader = new FileReader(file);
		      BufferedReader bufferedReader = new BufferedReader(fileReader);
		      StringBuffer stringBuffer = new StringBuffer();
		      String line ;
		      // Lines are joined with no separator, so tokens are divided only by ":", and a token
		      // broken across a line break becomes one token.
		      while ((line = bufferedReader.readLine()) != null) {
		        stringBuffer.append(line);
		        System.out.println(line);
		      }
		      fileReader.close();
		       linestring= stringBuffer.toString();
		     }
	     catch(IOException e){
		      e.printStackTrace();
		     }
	     
	     String[] array=linestring.split(":");
	     System.out.println(new StringBuilder("end of read file ").append(array.length).toString());
	     
	     return array;
	}
	
	public static void main(String[] args) {
		inputfile=args[0];
		dicfile=args[1];
		outputfile=args[2];
		
		long startTime = System.currentTimeMillis();
		System.out.println(new StringBuilder("start").append(startTime).toString());
		myarray=getPairs(inputfile);
		System.out.println(new StringBuilder("length").append(myarray.length).toString());
		long endtime = System.currentTimeMillis();
		System.out.println("Construct protein protein pairs");
		System.out.println(endtime-startTime);
		
		JSONParser parser = new JSONParser();
		startTime = System.currentTimeMillis();
		// Every buffer must exist before the workers start, because each worker only appends to
		// the buffer it is given.
		for(int i=0; i<threadnumber; i++){
			result[i]=new StringBuffer();
		}
		int i=0;
		
		
		try {
			Object obj = parser.parse(new FileReader(dicfile));
			jsonObject = (JSONObject) obj;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		endtime = System.currentTimeMillis();
		// The pool has 15 threads for 21 tasks, so some tasks wait until a thread is free.
		ExecutorService executor = Executors.newFixedThreadPool(15);
		int size=pairhash.size()/threadnumber;
		System.out.println("Generate Hash table");
		System.out.println(endtime-startTime);
		startTime = System.currentTimeMillis();
		for(i=0;i<threadnumber; i++){
			Runnable worker = new getInteraction(i,jsonObject, myarray, threadnumber,result[i]);
			executor.execute(worker);
		}
		// After shutdown the loop spins until every submitted task has finished, so every buffer
		// is complete before it is read below.
		executor.shutdown();
		while (!executor.isTerminated()) {
			
		}
		endtime = System.currentTimeMillis();
		System.out.println("Running Time for query interactions");
		System.out.println(endtime-startTime);

		System.out.println("Finished all threads");
		StringBuffer output = new StringBuffer();
		for(i=0;i<threadnumber;i++){
			output.append(result[i].toString());
			System.out.println(result[i].toString());
		}
		HashMap<String, String> myhashoutput = new HashMap<String, String>();
		String resultout=output.toString();
		String[] resultarray=resultout.split(":");
		for (i=0;i<resultarray.length;i++){
			// Only entries with exactly one "!" are kept, which drops the empty piece left after
			// the final ":".
			if(resultarray[i].split("!").length==2){
				// The stored key reverses the pair and uses ":", e.g. "A!B" becomes "B:A"; a later
				// "B!A" gives key "A:B", but its forward form "B:A" is already present, so each
				// unordered pair is stored once.
				String key=new StringBuilder(resultarray[i].split("!")[1]).append(":").append(resultarray[i].split("!")[0]).toString();
				if(! myhashoutput.containsKey(key) && !myhashoutput.containsKey(resultarray[i].replace("!", ":"))){
					myhashoutput.put(key, "0");
				}
			 }
		}
		String toutput="";
		// HashMap iteration order is unspecified, so the order of pairs in the output can differ
		// between runs.
		for(String key:myhashoutput.keySet()){ 
			toutput=new StringBuilder(toutput).append("!").append(key).toString();
		}
		// Removes the "!" written before the first key, e.g. "!B:A!D:C" becomes "B:A!D:C".
		toutput=toutput.replaceAll("^!|:$", "");
		writeresult(outputfile,toutput);
	}
	
}
