/*
 * Shows a read-only list of administrator e-mail addresses in a RecyclerView. The adapter inflates
 * one item_email_recap row per entry of the given list, and its ViewHolder copies that entry's
 * email text into the row.
 */
package com.norlarex.hunting_app.ui.associationCreation.recapitulation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.other.association.EmailItem

class AdminEmailsAdapter(
    private val emails:List<EmailItem>
): RecyclerView.Adapter<AdminEmailsAdapter.ViewHolder>(){

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_email_recap,parent,false)
    )

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // RecyclerView only asks for positions below getItemCount, so this index stays within the
        // list.
        holder.onBind(emails[position])
    }

    override fun getItemCount()=emails.size

    class ViewHolder(
        rootView:View
    ):RecyclerView.ViewHolder(rootView){

        private val txtEmail=rootView.findViewById<TextView>(R.id.email)

        fun onBind(item:EmailItem){
            txtEmail.text=item.email
        }
    }
}
