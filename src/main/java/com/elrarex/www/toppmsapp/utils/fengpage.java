package com.elrarex.www.toppmsapp.utils;

/**
 * 分页状态: page 当前页(从1开始), rows 每页行数, pagetotal 总页数, rowscount 总行数
 */
public class fengpage {
    public int page = 1;
    public int rows;
    public int pagetotal = 0;
    public int rowscount = 0;

    public fengpage(int rows) {
        this.rows = rows;
    }
}
