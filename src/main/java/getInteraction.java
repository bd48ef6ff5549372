/*
 * One worker task: it checks its slice of the token array against every token and appends each
 * pair found as a key of the shared JSON object, followed by ":", to its own buffer.
 */
import java.util.HashMap;

import org.json.simple.JSONObject;

public class getInteraction implements Runnable{
	private JSONObject toWorkWith = null;
	private HashMap<Integer, String> myhash = null;
	private String[] tarray = null;
	private int seqIndex = 0;
	private int threadNumber = 0;
	private StringBuffer result = null;
	public getInteraction(int s,JSONObject workOnMe, String[] myarray, int threadNumber, StringBuffer result){
		this.toWorkWith = workOnMe;
		this.tarray = myarray;
		this.seqIndex = s;
		this.threadNumber = threadNumber;
		this.result = result;
	}

	public void run() {
		int i=0;
		// Example: 50 tokens and 21 tasks give 2, so task 3 covers j from 6 to 8 and the last task
		// covers 40 to 50; fewer tokens than tasks gives 0, which is raised to 1.
		int tasknumber=tarray.length/threadNumber;
		if(tasknumber==0){tasknumber=1;}
		System.out.println(new StringBuilder("Thread ").append(seqIndex).append(" Calculate from ").append(seqIndex*tasknumber).append(":").append((seqIndex+1)*tasknumber).toString());
		int mylen=(seqIndex+1)*tasknumber;
		// A task whose slice would run past the array returns without output.
		if(mylen>tarray.length){return;}
		// the last thread also takes the remainder of the array
		if(seqIndex==threadNumber-1){
			 mylen=tarray.length;
		}
		for (i=0;i<tarray.length;i++){
			for(int j=seqIndex*tasknumber; j<mylen;j++){
				// Equal tokens are skipped, including a token paired with itself.
				if(tarray[i].equals(tarray[j])){continue;}
				String key=new StringBuilder(tarray[i]).append("!").append(tarray[j]).toString();
				// "i!j" is tried first and "j!i" only if it is absent, so each (i, j) adds at most
				// one key; the same pair can come again with i and j swapped, and main removes
				// such repeats.
				if(toWorkWith.containsKey(key)){
					result.append(key);
					result.append(":");
				}else{
					key=new StringBuilder(tarray[j]).append("!").append(tarray[i]).toString();
					if(toWorkWith.containsKey(key)){
						result.append(key);
						result.append(":");
					}
				}
			}
		}
	}
	
}
