package com.zenveza.genie;

/**
 * Holder for a finished game's result; the seven-argument constructor leaves gano false.
 */
public class JuegoTerminado {
	public int nivel_id;
	public int subnivel_id;
	public int nivel_siguiente;
	public int subnivel_siguiente;
	public String frase;
	public int puntos;
	public int logros;
	public boolean gano;
	
	public JuegoTerminado(int nivel_id, int subnivel_id, int nivel_siguiente,
			int subnivel_siguiente, String frase, int puntos, int logros) {
		super();
		this.nivel_id = nivel_id;
		this.subnivel_id = subnivel_id;
		this.nivel_siguiente = nivel_siguiente;
		this.subnivel_siguiente = subnivel_siguiente;
		this.frase = frase;
		this.puntos = puntos;
		this.logros = logros;
	}
	
	/**
	 * Leaves every field at zero, null or false.
	 */
	public JuegoTerminado() {
	}
}
