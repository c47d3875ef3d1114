package com.belrano.seemachal.news.api;

import com.belrano.seemachal.news.model.DrawerVO;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiListeners {

    //Desh News
    @GET
    Call<DrawerVO> Desh_News_Info(@Url String url);

    //Belrano Seemachal
    @GET
    Call<DrawerVO> Belrano_News_Info(@Url String url);

    //Videsh News
    @GET
    Call<DrawerVO> Videsh_News_Info(@Url String url);

    //Manoranjan News
    @GET
    Call<DrawerVO> Manoranjan_News_Info(@Url String url);

    //Bihar News
    @GET
    Call<DrawerVO> Bihar_News_Info(@Url String url);

    //Breaking News
    @GET
    Call<DrawerVO> Breaking_News_Info(@Url String url);

    //Health News
    @GET
    Call<DrawerVO> Health_News_Info(@Url String url);

    //Cricket News
    @GET
    Call<DrawerVO> Cricket_News_Info(@Url String url);
}
