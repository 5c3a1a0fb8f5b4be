package com.welrinia.loteriadenuevayork;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class EquipoDoble extends AppCompatActivity implements View.OnClickListener {
    Button btnEntrar,btnVolver;
    String Eqp1, Eqp2;
    EditText edtEquipo1,edtEquipo2,edtPuntos;
    int cPuntos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipo_doble);
        btnEntrar = findViewById(R.id.btnEntrar);
        btnEntrar.setOnClickListener(this);
        btnVolver = findViewById(R.id.btnVolver);
        btnVolver.setOnClickListener(this);
        edtEquipo1 = findViewById(R.id.edtEquipo1);
        edtEquipo2 = findViewById(R.id.edtEquipo2);
        edtPuntos = findViewById(R.id.edtPuntos);
    }

    @Override
    public void onClick(View view) {
        if (view ==  btnEntrar){
            // Empty fields take the default names and 100 points.
            if(edtEquipo1.getText().toString().equals("")) {
                Eqp1  = "Equipo 1";
            }else {
                Eqp1 = edtEquipo1.getText().toString();
            }
            if(edtEquipo2.getText().toString().equals("")) {
                Eqp2 = "Equipo 2";
            }else{
                Eqp2 = edtEquipo2.getText().toString();
            }
            if(edtPuntos.getText().toString().equals("")){
                cPuntos = 100;
            }else{
                cPuntos = Integer.parseInt(edtPuntos.getText().toString());
            }
            // Saved for the next game, which GanadorDoble opens with empty extras.
            SharedPreferences uSer = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor myEdit = uSer.edit();
            myEdit.putString("equ1", Eqp1);
            myEdit.putString("equ2", Eqp2);
            myEdit.putInt("ptos1", cPuntos);
            myEdit.commit();

            go(NotasDobles.class,Eqp1,Eqp2,cPuntos);
        }
        if (view == btnVolver){
            go(Principal.class, "","",0);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            go(Principal.class, "","",0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Starts the target with extras "e1", "e2" and "p", then finishes this screen.
     */
    private void go(Class otra, String equipo1,String equipo2, Integer puntos) {
        Intent intent = new Intent(this, otra);
        Bundle miBundle = new Bundle();
        miBundle.putString("e1", equipo1);
        miBundle.putString("e2", equipo2);
        miBundle.putInt("p", puntos);
        intent.putExtras(miBundle);
        startActivity(intent);
        finish();
    }
}
