package com.norvemex.ecorner.Results;

/**
 * Help-chat answer.
 */
public class MsgModel {
}
