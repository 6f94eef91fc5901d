/*
 * Collects a player's name for a cash score handed in by the starting Intent, checks the name on a
 * background thread, and posts the name, the score and the device's ANDROID_ID as a URL-encoded
 * form to a leaderboard endpoint. onCreate reads the "cash" extra, puts it in a hidden score view
 * and the title, then wires the submit and cancel buttons. The submit thread calls postData, which
 * reads the score back from that hidden view and reports the server's answer through showResult.
 * Name problems go through showError instead.
 */
package com.cyrolor.hotslot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitLeaderboard extends Activity 
{
	EditText nameInput; 
	TextView cashText, cashTitle;
	/**
	 * Stays 0 when the starting Intent has no "cash" extra.
	 */
	int submittedCash = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Lift StrictMode's checks on the main thread; the score upload runs on its own thread
		StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(threadPolicy);
		
		Intent startingIntent = getIntent();
		submittedCash = startingIntent.getIntExtra("cash",0);
		
		setContentView(R.layout.activity_submit_leaderboard); 
		
		final Button submit = findViewById(R.id.submit);
	    nameInput = findViewById(R.id.name);
	    cashText = findViewById(R.id.score);
	    
	    // The score is kept in a hidden, non-editable view, and postData reads the value to send
	    // from this view rather than from submittedCash.
	    cashText.setText(Integer.toString(submittedCash));
	    cashText.setEnabled(false);
	    cashText.setInputType(InputType.TYPE_NULL);
	    cashText.setVisibility(View.GONE);
	    
	    cashTitle = findViewById(R.id.scoreText);
	    cashTitle.setVisibility(View.GONE);
		
	    setTitle("Submit Your Score  (" + cashText.getText().toString() + ")");
	    
	    submit.setOnClickListener(new View.OnClickListener() 
		{
	    	@Override
			public void onClick(View v) 
	    	{
	     		Thread thread = new Thread(new Runnable()
	    		{
	        		@Override
	    			public void run() 
	            	{
	    				// Accepts names of 1 to 35 characters, so an empty or 36-character name
	    				// gets the length error on the name field.
	    				if(nameInput.getText().toString().length() != 0 && nameInput.getText().toString().length() <= 35)
	    				{
	    					if(nameInput.getText().toString().matches("^([0-9a-z]||[A-Z])+$"))
	    					{
		    					postData();
		    					// Runs after postData returns, whether the upload succeeded or
		    					// not, because postData catches its own failures and only posts a
		    					// toast.
		    					finish(); 
	    					}
	    					else
	    						showError("Name should be alphanumeric");
	    				}
	    				else
	    					showError("Name is required with 35 characters max");
	            	}
	    		});
	     		// Checks the name and uploads off the UI thread
	    		thread.start();
	    	}
		});
	    
	    final Button close = findViewById(R.id.cancel);
	    close.setOnClickListener(new View.OnClickListener() 
	    {
	    	@Override
			public void onClick(View v)
	    	{
	     		finish();
	    	}
	    });
	}	
	
	public void postData() 
	{
		try 
	    { 		
	        URL url = new URL("http://scores.example/slot1/inc/insert.php");
	        String postName = nameInput.getText().toString();
	        String postScore = cashText.getText().toString();
	        String unique_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID); 
	        
	        // Each value is encoded as UTF-8 and joined with "&", giving a body such as
	        // userid=...&name=Bob&score=120.
	        String data  = "userid=" + URLEncoder.encode(unique_id, "UTF-8");
	        data  += "&name=" + URLEncoder.encode(postName, "UTF-8");
	        data  += "&score=" + URLEncoder.encode(postScore, "UTF-8");
            
	        HttpURLConnection con = (HttpURLConnection) url.openConnection();
	        con.setDoOutput(true);
	        con.setRequestMethod("POST");
	        // URLEncoder output is plain ASCII, so the default-charset byte count matches the
	        // characters that PrintWriter writes.
	        con.setFixedLengthStreamingMode(data.getBytes().length);
	        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

	        PrintWriter out = new PrintWriter(con.getOutputStream());
	        out.print(data);
	        out.close();
	                  
	        String response = "";
	        Scanner inStream = new Scanner(con.getInputStream());
	        while (inStream.hasNextLine()) response += inStream.nextLine();
	        inStream.close();
	        con.disconnect();
	        
	        try 
       	    {
	        	JSONObject jObj = new JSONObject(response);
	        	// The reply must be a JSON object, and its "result" string is shown to the user
	        	// word for word.
	        	String jResult = (String) jObj.get("result");
	            showResult(jResult);
       	    } 
       	    catch (JSONException e)
       	    {
     	    	// E1 means the reply could not be parsed or had no "result" key.
     	    	showResult("Server encountered an error while submitting score : E1");
                Log.e("JSON Parser", "Error parsing data " + e.toString());
       	    }
	     }	 
	    catch(MalformedURLException ex)
	    { 
     	    	// E2 means the endpoint URL string could not be parsed.
     	    	showResult("Server encountered an error while submitting score : E2");
	    }
	    catch(IOException ex) 
	    {
     	    	// E3 covers any I/O failure, including no connection or an HTTP error status
     	    	// raised by getInputStream.
     	    	showResult("Server encountered an error while submitting score : E3");
	    }
	}
	
	// The upload thread hands name errors and the server's answer to the UI thread
	private void showError(final String error)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				nameInput.setError(error);
			}
		});
	}
	
	private void showResult(final String jResult)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(SubmitLeaderboard.this, jResult, Toast.LENGTH_LONG).show();
			}
		});
	}
}
