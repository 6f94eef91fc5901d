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
	EditText strName; 
	TextView strCash, strCashTitle;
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
		
		final Button submit = (Button) findViewById(R.id.submit);
	    strName = (EditText) findViewById(R.id.name);
	    strCash = (TextView) findViewById(R.id.score);
	    
	    strCash.setText(Integer.toString(submittedCash));
	    strCash.setEnabled(false);
	    strCash.setInputType(InputType.TYPE_NULL);
	    strCash.setVisibility(View.GONE);
	    
	    strCashTitle = (TextView) findViewById(R.id.scoreText);
	    strCashTitle.setVisibility(View.GONE);
		
	    setTitle("Submit Your Score  (" + strCash.getText().toString() + ")");
	    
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
	    				if(strName.getText().toString().length() != 0 && strName.getText().toString().length() <= 35)
	    				{
	    					if(strName.getText().toString().matches("^([0-9a-z]||[A-Z])+$"))
	    					{
		    					postData();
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
	    
	    final Button close = (Button) findViewById(R.id.cancel);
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
	        String postName = strName.getText().toString();
	        String postScore = strCash.getText().toString();
	        String unique_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID); 
	        
	        String data  = "userid=" + URLEncoder.encode(unique_id, "UTF-8");
	        data  += "&name=" + URLEncoder.encode(postName, "UTF-8");
	        data  += "&score=" + URLEncoder.encode(postScore, "UTF-8");
            
	        HttpURLConnection con = (HttpURLConnection) url.openConnection();
	        con.setDoOutput(true);
	        con.setRequestMethod("POST");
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
	        	String jResult = (String) jObj.get("result");
	            showResult(jResult);
       	    } 
       	    catch (JSONException e)
       	    {
     	    	String jResult = "Server encountered an error while submitting score : E1";
        	    showResult(jResult);
                Log.e("JSON Parser", "Error parsing data " + e.toString());
       	    }
	     }	 
	    catch(MalformedURLException ex)
	    { 
     	    	String jResult = "Server encountered an error while submitting score : E2";
     	    	showResult(jResult);
	    }
	    catch(IOException ex) 
	    {
     	    	String jResult = "Server encountered an error while submitting score : E3";
     	    	showResult(jResult);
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
				strName.setError(error);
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
