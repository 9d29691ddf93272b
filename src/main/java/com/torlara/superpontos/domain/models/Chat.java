package com.torlara.superpontos.domain.models;

public class Chat {

    /**
     *  0 -> quero notificar
     *  1 -> estrelas
     *  2 -> compra
     */
    public Integer type;

    public String uid;
    public String childId;

    /*
     * T -> Tratado
     * P -> Pendente
     * */
    public String status;

    /**
     * 0 -> usuario
     * 1 -> me
     */
    public String origin;

    public String msg;
    public String dateTime;

}
