/*
 * Sample activity whose public String-taking methods Unity reaches by name through BaseActivity's
 * reflection: CallUnity1 replies to invokeFromUnity, void UnityMessage2 suits onUnityMessage,
 * CallUnity3 replies null.
 */
package com.calvorio;

import android.os.Bundle;
import android.widget.Toast;

public class ExampleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public String CallUnity1(String param){
        Toast.makeText(this, "CallUnity1", Toast.LENGTH_SHORT).show();
        return "from CallUnity1 native";
    }

    public void UnityMessage2(String param){
        Toast.makeText(this, "ExampleActivity UnityMessage2", Toast.LENGTH_SHORT).show();
    }

    public String CallUnity3(String param){
        return null;
    }

}
